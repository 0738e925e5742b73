// Stands in for CameraX internals of obfuscated package x: i_2 is CameraControl's
// OperationCanceledException, g0_2 CameraX's Logger (writes through android.util.Log).
package x

import android.util.Log

class i_2(message: String) : Exception(message)

object g0_2 {
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}
