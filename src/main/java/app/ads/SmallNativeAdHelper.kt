package app.ads

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import app.callbacks.MultiCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads the small native ad for container; MultiCallback (kind 9) inflates each loaded ad there and
 * keeps it in currentNativeAd.
 */
class SmallNativeAdHelper(
    val activity: Activity,
    val container: FrameLayout,
    private val adUnitId: String,
) {

    /**
     * Ad currently shown in container; null until the first ad arrives.
     */
    var currentNativeAd: NativeAd? = null
    /**
     * Cleared by loadAd and set once an ad has loaded; a failed load leaves it false, so the
     * screen loads again on its next resume.
     */
    var isAdDoneLoading = false

    init {
        Log.d("TSTLOG_SMALL_NATIVE_AD_HELPER", "SmallNativeAdHelper init")
    }

    fun loadAd() {
        Log.d("TSTLOG_SMALL_NATIVE_AD_HELPER", "SmallNativeAdHelper loadAd")
        isAdDoneLoading = false
        val adLoader = AdLoader.Builder(activity, adUnitId)
            .forNativeAd(MultiCallback(this, 9))
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("TSTLOG_SMALL_NATIVE_AD_HELPER", "SmallNativeAdHelper onAdFailedToLoad:\n" +
                            "Message: " + adError.message + "\n" +
                            "Domain: " + adError.domain
                    )
                }

                override fun onAdLoaded() {
                    Log.d("TSTLOG_SMALL_NATIVE_AD_HELPER", "SmallNativeAdHelper onAdLoaded")
                    isAdDoneLoading = true
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

}
