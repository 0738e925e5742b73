// Stand-in for the Google Mobile Ads SDK (an ad service that can't be had here): only the members
// the app calls. By default every load answers "no fill" through the SDK's failure callback; only a
// test's own call to setFillForTests(true) makes loads succeed.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {

    /** Whether loads succeed; false (no fill) unless a test switches it on. */
    @JvmStatic
    var fill = false
        private set

    /** For tests only: switches every later load to fill (true) or back to no fill (false). */
    @JvmStatic
    fun setFillForTests(enabled: Boolean) {
        fill = enabled
    }

    @JvmStatic
    fun initialize(context: Context) = initialize(context, null)

    /** Reports one adapter, the stand-in itself, to the listener on the main thread. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener?) {
        val status = InitializationStatus(
            mapOf("com.google.android.gms.ads.MobileAds" to
                AdapterStatus("Stand-in ad service (fill: $fill)", 0))
        )
        post { listener?.onInitializationComplete(status) }
    }

    internal fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    /** The error a load without fill reports. */
    internal fun noFill() = LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null)
}
