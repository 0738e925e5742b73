/*
 * Reports the outcome of a BigNativeAdHelper load back to that helper. Both outcomes clear its
 * loading flag, and a failure also destroys and drops any ad it held.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BigNativeAdListener(private val bigNativeAdHelper: BigNativeAdHelper): AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("TSTLOG_BIG_NATIVE_AD_HELPER", "BigNativeAdHelper onAdFailedToLoad:" + "\n" +
                "Message: " + adError.message + "\n" +
                "Cause: " + adError.cause + "\n" +
                "Domain: " + adError.domain + "\n" +
                "Response: " + adError.responseInfo
        )
        // The held ad is destroyed before the reference is cleared, so its resources are released
        // and a failed refresh leaves no ad referenced.
        bigNativeAdHelper.nativeAd?.destroy()
        bigNativeAdHelper.nativeAd = null
        bigNativeAdHelper.loading = false
    }

    /**
     * Only clears the flag; the ad itself is stored by CallbackDispatcher.onNativeAdLoaded.
     */
    override fun onAdLoaded() {
        Log.d("TSTLOG_BIG_NATIVE_AD_HELPER", "BigNativeAdHelper onAdLoaded")
        bigNativeAdHelper.loading = false
    }

}
