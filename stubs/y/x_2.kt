// Stands in for a CameraX request (obfuscated y.x): [f] is the completer of its request-complete future.
package y

import androidx.concurrent.futures.CallbackToFutureAdapter

class x_2 {
    @JvmField var f: CallbackToFutureAdapter.Completer<Any?>? = null
}
