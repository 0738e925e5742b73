package futures

import java.util.concurrent.CompletableFuture

/** Callback-to-future glue: an attacher is handed a [Completer] and answers a label for the future. */
object FutureAdapter {

    /** Completes [future]; the first call wins. */
    class Completer(val future: CompletableFuture<Any?>) {
        fun set(value: Any?): Boolean = future.complete(value)
    }

    /** Takes the completer (and keeps or passes it on); the answer labels the future. */
    fun interface CompleterAttacher {
        fun attachCompleter(completer: Completer): Any?
    }
}
