// Stands in for the obfuscated copy of androidx.concurrent's CallbackToFutureAdapter (package n0):
// a_2 is its Completer, c_2 its Resolver. The completer completes a java.util.concurrent.CompletableFuture.
package n0

import java.util.concurrent.CompletableFuture

class b_2 {

    /** Completes [future], once: a = set, b = setException. */
    class a_2(val future: CompletableFuture<Any?>) {
        fun a(value: Any?): Boolean = future.complete(value)

        fun b(error: Throwable): Boolean = future.completeExceptionally(error)
    }

    /** Takes the completer of a new future; answers a label for it. */
    fun interface c_2 {
        fun a(completer: a_2): Any?
    }
}
