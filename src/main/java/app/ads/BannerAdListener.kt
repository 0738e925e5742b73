/*
 * Logs banner ad lifecycle events from the Mobile Ads SDK and does nothing else.
 * BannerAdHelper.showBannerAd attaches a new instance to each AdView it creates.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener: AdListener() {

    override fun onAdClicked() {
        Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper onAdClicked")
    }

    override fun onAdClosed() {
        Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper onAdClosed")
    }

    /**
     * Joins the message, cause, domain and response info into one multi-line log entry. No reload
     * is attempted, so the AdView stays empty.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper onAdFailedToLoad:\n" +
                "Message: " + adError.message + "\n" +
                "Cause: " + adError.cause + "\n" +
                "Domain: " + adError.domain + "\n" +
                "Response: " + adError.responseInfo
        )
    }

    override fun onAdImpression() {
        Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper onAdImpression")
    }

    override fun onAdLoaded() {
        Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper onAdImpression")
    }

    override fun onAdOpened() {
        Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper onAdOpened")
    }

}
