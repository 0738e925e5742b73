package runnables

import loader.ResultForwarder
import storage.StorageClient

/** Background task; [kind] selects the work done on [target], whose result goes to [result]. */
class TaskRunnable(private val kind: Int, private val target: Any?, private val result: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Reads everything the storage client holds and forwards it
            19 -> (result as ResultForwarder).forward((target as StorageClient).readAll())
        }
    }
}
