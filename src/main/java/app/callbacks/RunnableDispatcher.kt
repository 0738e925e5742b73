package app.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CaptureOptionsControl

/** Runnable that does one piece of work on [target], chosen by [kind]; [arg] is what that work needs. */
class RunnableDispatcher(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // addCaptureRequestOptions: applies the control's options and tells the completer
            6 -> (target as CaptureOptionsControl).updateConfig(arg as CallbackToFutureAdapter.Completer<Any?>)
        }
    }
}
