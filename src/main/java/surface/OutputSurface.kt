package surface

import androidx.concurrent.futures.CallbackToFutureAdapter

/** An output surface; its close future completes through [closeCompleter] once it is closed. */
class OutputSurface {
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
