/*
 * Forwards a granted reward to rewardedAdHelper.listener.onContentUnlocked, passing the sample
 * position, category position, content id and content type it was built with. The amount and type
 * in the RewardItem are not used.
 */
package app.ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(
    private val rewardedAdHelper: RewardedAd,
    private val contentId: String,
    private val contentType: String,
    private val samplePosition: Int,
    private val categoryPosition: Int
) : OnUserEarnedRewardListener {

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        rewardedAdHelper.listener.onContentUnlocked(
            samplePosition,
            categoryPosition,
            contentId,
            contentType
        )
    }

}
