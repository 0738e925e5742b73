package app.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Capture callback that completes [completer]: with null when the capture completes, with the error when it fails. */
class h1_2(private val completer: CallbackToFutureAdapter.Completer<Any?>) : z.j_2() {
    override fun b(result: Any?) {
        completer.set(null)
    }

    override fun c(failure: Throwable) {
        completer.setException(failure)
    }
}
