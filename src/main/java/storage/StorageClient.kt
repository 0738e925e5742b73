package storage

import android.content.Context
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Key-value storage of the app, read on [executor] (one background thread shared by all clients). */
class StorageClient(private val context: Context, private val options: StorageOptions) {

    val executor: Executor = EXECUTOR

    /** Every stored key with its value. */
    fun readAll(): Map<String, *> = context.getSharedPreferences(options.name, options.mode).all

    private companion object {
        val EXECUTOR: Executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "StorageClient").apply { isDaemon = true }
        }
    }
}
