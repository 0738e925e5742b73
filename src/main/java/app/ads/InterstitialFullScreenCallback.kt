/*
 * Handles the full-screen phase of a shown interstitial for InterstitialAdHelper. Each callback
 * here clears the helper's stored ad. Dismissal and a failure to show both call the helper's
 * listener with its placement, so the caller can continue.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialFullScreenCallback(
    private val interstitialHelper: InterstitialAdHelper
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper onAdDismissedFullScreenContent")
        interstitialHelper.interstitialAd = null
        /* Ad closed, callback listener */
        interstitialHelper.listener.onAdClosed(interstitialHelper.placement)
    }

    /**
     * A failure to show is treated like a close, so the caller is not left waiting for a dismissal
     * that will not come.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper onAdFailedToShowFullScreenContent:\n" +
                "Message: " + adError.message + "\n" +
                "Cause: " + adError.cause + "\n" +
                "Domain: " + adError.domain + "\n")
        interstitialHelper.interstitialAd = null
        /* Ad closed, callback listener */
        interstitialHelper.listener.onAdClosed(interstitialHelper.placement)
    }

    /**
     * Showing the ad does not notify the listener; the caller waits until the ad is dismissed.
     */
    override fun onAdShowedFullScreenContent() {
        Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper onAdShowedFullScreenContent")
        interstitialHelper.interstitialAd = null
    }

}
