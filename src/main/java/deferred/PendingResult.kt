package deferred

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * A result set later, possibly from another thread. Callers wait on [task] (e.g. Tasks.await)
 * instead of reading it at once.
 */
class PendingResult<T> {
    private val source = TaskCompletionSource<T>()

    val task: Task<T>
        get() = source.task

    fun setResult(result: T) {
        source.setResult(result)
    }
}
