// Stands in for CameraX camera2's wait for the repeating request start (obfuscated v.q): [d] is the
// completer told once the repeating request has started.
package v

import androidx.concurrent.futures.CallbackToFutureAdapter

class q_2 {
    @JvmField var d: CallbackToFutureAdapter.Completer<Any?>? = null
}
