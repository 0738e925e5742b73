package deferred

import com.google.android.gms.tasks.TaskCompletionSource

/** A result set later, possibly from another thread. */
class PendingResult<T> {
    private val source = TaskCompletionSource<T>()

    fun setResult(result: T) {
        source.setResult(result)
    }
}
