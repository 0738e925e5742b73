package results

import deferred.PendingResult

/** Ready-made results. */
object Results {

    /** A result that already holds value. */
    fun completed(value: Any?): PendingResult<Any?> = PendingResult<Any?>().apply { setResult(value) }
}
