package fragments

import android.view.View
import app.ads.AdCounter
import com.pridetix.logomakerdesign.R

/**
 * Text editor actions; index 0 is back, 1 the colour tab, and any other value a tap outside the
 * text field.
 */
class ActionClickListener(private val fragment: TextFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // back
            0 -> {
                val context = fragment.requireContext()
                var shouldShowAd = false
                val ad = fragment.backAd
                // Same schedule as onFontSelected, on AdCounter.textBackCount and the back ad
                // settings.
                if (fragment.backAdEnabled && ad != null && ad.isAdReady()) {
                    val firstAppearance = context.getString(R.string.text_editor_back_interstitial_ad_first_appearance).toInt()
                    val frequency = context.getString(R.string.text_editor_back_interstitial_ad_frequency).toInt()
                    val currentCount = AdCounter.textBackCount
                    if (firstAppearance <= currentCount
                        && (firstAppearance == currentCount || (currentCount - firstAppearance) % frequency == 0)
                    ) {
                        shouldShowAd = true
                    }
                    AdCounter.textBackCount = currentCount + 1
                }

                // With an ad, the edit is cancelled when it closes (onAdClosed "TextEditorBack").
                if (shouldShowAd) {
                    fragment.backAd?.showInterstitialAd()
                } else {
                    fragment.cancelEdit()
                }
            }

            // colour tab: the fill panel with the solid/pattern tabs, opened on the solid colours
            1 -> {
                fragment.hideKeyboard()
                fragment.editorState = 3
                val b = fragment.binding!!
                b.constraintLayoutRcvFontColorText.visibility = View.VISIBLE
                b.constraintLayoutPatternSolidText.visibility = View.VISIBLE
                TabClickListener(fragment, 1).onClick(view)
            }

            // tap outside the text field: back to typing
            else -> {
                fragment.openKeyboard()
            }
        }
    }
}
