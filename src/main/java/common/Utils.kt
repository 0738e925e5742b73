package common

import android.util.Log
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/** Small shared helpers. */
object Utils {

    private const val TAG = "TSTLOG_UTILS"

    /** A result that has already failed with error: its get() throws error inside an ExecutionException. */
    fun error(error: Throwable): Future<Any> = CompletableFuture<Any>().apply { completeExceptionally(error) }

    /** Logs how long the event name took. */
    fun logTimeEvent(name: String, millis: Long) {
        Log.d(TAG, "$name: $millis ms")
    }
}
