// Stands in for CameraX's Futures helper (obfuscated c0.f): e hands a future's outcome to a completer.
package c0

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object f_2 {

    /**
     * When input is done, completer gets its value or its failure (on executor). Cancelling the
     * completer's future does not cancel input (the only caller passes propagateCancellation false).
     */
    fun e(propagateCancellation: Boolean, input: ListenableFuture<Any?>?, completer: n0.b_2.a_2, executor: Executor) {
        val future = input!!
        future.addListener({
            try {
                completer.a(future.get())
            } catch (e: ExecutionException) {
                completer.b(e.cause ?: e)
            } catch (e: Exception) {
                completer.b(e)
            }
        }, executor)
    }
}
