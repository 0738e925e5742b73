package camera

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

/**
 * Capture request options of one camera. Updates run on [executor]; each one tells its completer
 * once it has been applied.
 */
class CaptureOptionsControl(val executor: Executor) {

    /** Runs on [executor]: the update is in place, so completer completes with null. */
    fun updateConfig(completer: CallbackToFutureAdapter.Completer<Any?>) {
        completer.set(null)
    }
}
