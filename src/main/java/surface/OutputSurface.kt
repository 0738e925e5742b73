package surface

import futures.FutureAdapter

/** An output surface; its close future completes through [closeCompleter] once it is closed. */
class OutputSurface {
    var closeCompleter: FutureAdapter.Completer? = null
}
