package reporting

import android.content.Context
import android.util.Log

/** Reports errors the app goes on after: each is logged with its stack trace and, given a context, the app's package. */
object ErrorReporter {

    private const val TAG = "TSTLOG_ERROR_REPORTER"

    fun report(context: Context?, error: Throwable) {
        Log.e(TAG, "${context?.packageName ?: "-"}: ${error.message}", error)
    }
}
