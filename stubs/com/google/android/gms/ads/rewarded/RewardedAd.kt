// Stand-in for the Google Mobile Ads SDK: a rewarded ad; show() grants one reward between the
// showed and dismissed callbacks.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor() : FullScreenAd() {

    /**
     * Always grants a fixed reward of amount 1 and type "reward", unlike the SDK, which grants the
     * reward set for the ad unit.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        present(activity) { listener.onUserEarnedReward(RewardItem(1, "reward")) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            MobileAds.post {
                if (MobileAds.fill) callback.onAdLoaded(RewardedAd())
                else callback.onAdFailedToLoad(MobileAds.noFill())
            }
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardItem(val amount: Int, val type: String)
