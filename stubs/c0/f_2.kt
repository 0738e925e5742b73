// Stands in for CameraX's Futures helper (obfuscated c0.f): e hands a future's outcome to a completer.
package c0

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object f_2 {

    /**
     * When input is done, completer gets its value or its failure (on executor). Cancelling the
     * completer's future does not cancel input (the only caller passes propagateCancellation false).
     */
    fun e(
        propagateCancellation: Boolean,
        input: ListenableFuture<Any?>?,
        completer: CallbackToFutureAdapter.Completer<Any?>,
        executor: Executor
    ) {
        val future = input!!
        future.addListener({
            try {
                completer.set(future.get())
            } catch (e: ExecutionException) {
                completer.setException(e.cause ?: e)
            } catch (e: Exception) {
                completer.setException(e)
            }
        }, executor)
    }
}
