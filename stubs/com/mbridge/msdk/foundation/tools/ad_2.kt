// Stands in for the Mintegral SDK's logger (obfuscated com.mbridge.msdk.foundation.tools.ad): writes
// through android.util.Log.
package com.mbridge.msdk.foundation.tools

import android.util.Log

object ad_2 {
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}
