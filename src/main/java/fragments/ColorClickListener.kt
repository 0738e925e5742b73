package fragments

import android.view.View
import app.ads.AdCounter
import com.pridetix.logomakerdesign.R

/**
 * Text editor buttons; index 0 is finish, and any other value the pattern tab.
 */
class ColorClickListener(private val fragment: TextFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // finish
            0 -> {
                val context = fragment.requireContext()
                var shouldShowAd = false
                val ad = fragment.doneAd
                // Same schedule as onFontSelected, on AdCounter.textDoneCount and the done ad
                // settings.
                if (fragment.doneAdEnabled && ad != null && ad.isAdReady()) {
                    val firstAppearance = context.getString(R.string.text_editor_done_interstitial_ad_first_appearance).toInt()
                    val frequency = context.getString(R.string.text_editor_done_interstitial_ad_frequency).toInt()
                    val currentCount = AdCounter.textDoneCount
                    if (firstAppearance <= currentCount
                        && (firstAppearance == currentCount || (currentCount - firstAppearance) % frequency == 0)
                    ) {
                        shouldShowAd = true
                    }
                    AdCounter.textDoneCount = currentCount + 1
                }

                // With an ad, the edit is confirmed when it closes (onAdClosed "TextEditorDone").
                if (shouldShowAd) {
                    fragment.doneAd?.showInterstitialAd()
                } else {
                    fragment.confirmEdit()
                }
            }

            // pattern tab
            else -> {
                fragment.setupPatternList()
            }
        }
    }
}
