package loader

import deferred.PendingResult

/** Hands a loaded value on to the pending result. */
class ResultForwarder(private val pending: PendingResult<Any?>) {
    fun forward(value: Any?) {
        pending.setResult(value)
    }
}
