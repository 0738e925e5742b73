package app.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Runnable for a camera control's completers; [kind] selects the work done on [target]. */
class CameraControlTask(
    private val kind: Int,
    private val target: Any?,
    private val completer: CallbackToFutureAdapter.Completer<Any?>
) : Runnable {
    override fun run() {
        when (kind) {
            // updateSessionConfigAsync: the future completes with the update's id
            0 -> completer.set((target as CameraControlImpl).updateSessionConfig())
        }
    }
}
