/*
 * Loads and shows one interstitial ad at a time for a given placement, and tells the
 * InterstitialCloseListener when the user may go on. loadInterstitialAd starts a load only when no
 * ad is held, and InterstitialLoadCallback stores the result and clears loadingInProgress.
 * showInterstitialAd hands the ad to the SDK with an InterstitialFullScreenCallback. If no ad is
 * ready, it calls onAdClosed at once, so the caller gets the close call on both paths.
 */
package app.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdHelper(
    private val activity: Activity,
    val listener: InterstitialCloseListener,
    val placement: String,
    private val adUnitId: String
) {

    interface InterstitialCloseListener {
        fun onAdClosed(placement: String)
    }

    var interstitialAd: InterstitialAd? = null
    var loadingInProgress = false

    init {
        Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper init")
    }

    /* Check if ad is ready */
    fun isAdReady(): Boolean {
        // The load callbacks update both fields together, so during a load this returns false and
        // after a successful load it returns true.
        val ready = !loadingInProgress && interstitialAd != null
        Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper isAdDoneLoading: $ready")
        return ready
    }

    fun loadInterstitialAd() {
        /* Load Interstitial Ad */
        Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper loadInterstitialAd")
        if (interstitialAd == null) {
            /* Build AdRequest */
            val adRequest = AdRequest.Builder().build()
            /* Set loading in progress */
            loadingInProgress = true
            /* Load new InterstitialAd in Activity scope */
            InterstitialAd.load(
                activity,
                adUnitId,
                adRequest,
                InterstitialLoadCallback(this))
        } else {
            /* Skip because already loaded */
            Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper loadInterstitialAd already loaded")
        }
    }

    /* Show Interstitial Ad */
    fun showInterstitialAd() {
        if (interstitialAd != null) {
            Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper showInterstitialAd DoneLoading")
            interstitialAd?.fullScreenContentCallback = InterstitialFullScreenCallback(this)
            interstitialAd?.show(activity)
            // The reference is dropped right after show, so each ad is shown at most once and the
            // next loadInterstitialAd call fetches a new one.
            interstitialAd = null
        }
        else {
            Log.d("TSTLOG_INTERSTITIAL_AD_HELPER", "InterstitialAdHelper showInterstitialAd NotDoneLoading")
            /* Skip ad and callback */
            listener.onAdClosed(placement)
        }
    }

}
