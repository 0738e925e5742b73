/*
 * Loads one native ad into a FrameLayout for an Activity, and lets video ads start with sound.
 * refreshAd sets loading and builds an AdLoader. The AdLoader's native-ad callback hands the ad to
 * CallbackDispatcher for display. Its BigNativeAdListener clears loading on success or failure.
 * nativeAd and loading are public and shared with that listener, which also destroys and nulls
 * nativeAd when a load fails.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import app.callbacks.CallbackDispatcher
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class BigNativeAdHelper(
    val activity: Activity,
    val frameLayout: FrameLayout,
    private val adUnitId: String,
) {

    var nativeAd: NativeAd? = null
    var loading = false

    init {
        Log.d("TSTLOG_BIG_NATIVE_AD_HELPER", "BigNativeAdHelper init")
    }

    fun refreshAd() {
        Log.d("TSTLOG_BIG_NATIVE_AD_HELPER", "BigNativeAdHelper refreshAd")
        // Set before the request is built. BigNativeAdListener resets it to false in both
        // onAdLoaded and onAdFailedToLoad.
        loading = true
        val builder = AdLoader.Builder(activity, adUnitId)
        /* Set CallbackListener of NativeAd loading successful */
        builder.forNativeAd { ad ->
            if (!activity.isDestroyed) {
                /* Update UI */
                inflateBigNativeAdView(
                    activity,
                    frameLayout,
                    ad
                )
            } else {
                // An ad that arrives after the activity is destroyed is released at once instead
                // of being shown, because there is no live activity to show it in.
                ad.destroy()
            }
        }
        /* Options specific for VideAds */
        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(BigNativeAdListener(this)).build()
        /* Load an ad */
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows the ad in frameLayout through CallbackDispatcher's onNativeAdLoaded, which also stores it
     * in nativeAd after destroying the one shown before.
     */
    private fun inflateBigNativeAdView(activity: Activity, frameLayout: FrameLayout, ad: NativeAd) =
        CallbackDispatcher(this, 15).onNativeAdLoaded(ad)

}
