package checks

import android.content.Context
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Checks on a context before it is used to build anything. */
object ContextChecks {

    /** Returns normally only for a context; throws NullPointerException when there is none (e.g. it was collected). */
    @OptIn(ExperimentalContracts::class)
    fun verify(context: Context?) {
        contract { returns() implies (context != null) }
        if (context == null) {
            throw NullPointerException("Context must not be null")
        }
    }
}
