package app.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Holds at most one loaded rewarded ad, like InterstitialAdHelper. The reward reaches the
 * listener through RewardEarnedListener; whenever a show attempt ends, whether or not an ad
 * appeared, the listener gets the trigger so the next ad can be loaded.
 */
class RewardedAd(
    private val activity: Activity,
    val listener: RewardedAdListener,
    val trigger: String,
    private val adUnitId: String
) {

    interface RewardedAdListener {
        /** The user earned the reward for this content; the same four values showRewardedAd got. */
        fun onContentUnlocked(samplePos: Int, categoryPos: Int, contentId: String?, contentType: String?)

        fun onRewardedTrigger(trigger: String)
    }

    var rewardedAd: com.google.android.gms.ads.rewarded.RewardedAd? = null

    fun loadRewardedAd() {
        Log.d("TSTLOG_REWARDED_AD", "RewardedAd loadRewardedAd $trigger")
        // A loaded ad is kept rather than replaced; only a null ad starts a new request.
        if (rewardedAd != null) return
        com.google.android.gms.ads.rewarded.RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: com.google.android.gms.ads.rewarded.RewardedAd) {
                    Log.d("TSTLOG_REWARDED_AD", "RewardedAd onAdLoaded $trigger")
                    rewardedAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("TSTLOG_REWARDED_AD", "RewardedAd onAdFailedToLoad $trigger: " + adError.message)
                    rewardedAd = null
                }
            })
    }

    /**
     * Shows the loaded ad; the reward unlocks the content. With no ad loaded nothing is unlocked,
     * and the listener is told at once so a new load starts.
     */
    fun showRewardedAd(samplePos: Int, categoryPos: Int, contentId: String, contentType: String) {
        val ad = rewardedAd
        if (ad == null) {
            Log.d("TSTLOG_REWARDED_AD", "RewardedAd showRewardedAd NotDoneLoading $trigger")
            listener.onRewardedTrigger(trigger)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                listener.onRewardedTrigger(trigger)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d("TSTLOG_REWARDED_AD", "RewardedAd onAdFailedToShowFullScreenContent: " + adError.message)
                listener.onRewardedTrigger(trigger)
            }
        }
        ad.show(activity, RewardEarnedListener(this, contentId, contentType, samplePos, categoryPos))
        // Cleared right away so one ad is never shown twice; the next show needs a new load.
        rewardedAd = null
    }
}
