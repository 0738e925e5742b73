/*
 * Receives the result of the InterstitialAd.load started by
 * InterstitialAdHelper.loadInterstitialAd and writes it back into that helper's shared fields.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val interstitialHelper: InterstitialAdHelper
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper onAdFailedToLoad:\n" +
                "Message: " + adError.message + "\n" +
                "Cause: " + adError.cause + "\n" +
                "Domain: " + adError.domain + "\n" +
                "Response: " + adError.responseInfo
        )
        interstitialHelper.interstitialAd = null
        interstitialHelper.loadingInProgress = false
    }

    /**
     * Storing the ad and clearing loadingInProgress together is what makes isAdReady return true.
     * On failure both fields are reset, so a later loadInterstitialAd call can retry.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper onAdLoaded")
        interstitialHelper.interstitialAd = interstitialAd
        interstitialHelper.loadingInProgress = false
    }

}
