// Stands in for nend's event tracker (obfuscated bd.f): writes each event through android.util.Log.
package bd

import android.util.Log

object f_2 {
    fun h(event: String, code: Int, message: String) {
        Log.d("nendSDK", "$event code=$code message=$message")
    }
}
