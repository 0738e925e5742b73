/*
 * Loads AdMob banner ads in two ways. The instance method creates an AdView inside a given
 * FrameLayout and sizes it as an anchored adaptive banner for the screen width. The companion
 * method loads into an AdView that the caller already owns. Both attach a listener that only
 * writes each event to the log under one tag, then send a new, empty AdRequest. Nothing here keeps
 * state, retries a failed load or removes views.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdHelper(
    private val activity: Activity,
) {

    init {
        Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper init")
    }

    fun showBannerAd(
        frameLayout: FrameLayout,
        adId: String
    ) {
        Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper loadAndShowBannerAd in FrameLayout")
        /* Load Banner Ad */
        val bannerAd = AdView(activity)
        // Earlier children of frameLayout are not removed, so calling this twice on the same
        // layout adds a second AdView next to the first.
        frameLayout.addView(bannerAd)
        bannerAd.adUnitId = adId
        // The width passed is in dp: pixel width divided by density, then truncated. For example,
        // 1080 px at density 2.75 gives 392.7, which becomes 392.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
             (activity.resources.displayMetrics.widthPixels / activity.resources.displayMetrics.density).toInt()
        )
        // The Mobile Ads SDK needs the unit id and the ad size set before loadAd is called, so
        // these lines must stay ahead of the load.
        bannerAd.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        bannerAd.setAdListener(BannerAdListener())
        bannerAd.loadAd(adRequest)
    }

    companion object {

        /**
         * Uses whatever unit id and size are already set on bannerAdView, so the caller must
         * configure the view before calling this. The inline listener logs the same events as
         * BannerAdListener.
         */
        fun loadBannerAd(
            bannerAdView: AdView,
        ) {
            Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper loadAndShowBannerAd in AdView")
            bannerAdView.setAdListener(object: AdListener() {
                override fun onAdClicked() {
                    Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper onAdClicked")
                }

                override fun onAdClosed() {
                    Log.d("TSTLOG_BANNER_AD_HELPER", "BannerAdHelper onAdClosed")
                }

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
            })
            val adRequest = AdRequest.Builder().build()
            bannerAdView.loadAd(adRequest)
        }

    }

}
