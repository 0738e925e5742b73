package actions

import android.util.Log
import android.view.View
import app.ads.AdCounter
import com.pridetix.logomakerdesign.FinalActivity
import com.pridetix.logomakerdesign.R

/**
 * Final-screen click listener; index 3 is save, which saves the image to the gallery, through the
 * save interstitial when its schedule says so.
 */
class IndexedClickListener(private val activity: FinalActivity, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // save
            3 -> {
                val label = "final_save"
                val bundle = androidx.activity.result.c_2.e(activity.logTag, "screenTag", "item_id", label, "item_name", label)
                bundle.putString("content_type", "Button")
                activity.firebaseAnalytics.logEvent("select_item", bundle)
                Log.d(activity.logTag, "$label click")

                var shouldShowAd = false
                // As for back, the counter only advances while the save ad is enabled and ready.
                if (activity.isSaveAdEnabled && activity.saveInterstitialAd?.isAdReady() == true) {
                    val firstAppearance = activity.getString(R.string.final_save_interstitial_ad_first_appearance).toInt()
                    val frequency = activity.getString(R.string.final_save_interstitial_ad_frequency).toInt()
                    val clickCount = AdCounter.finalSaveCount
                    // Shows at firstAppearance and every frequency clicks after that.
                    if (clickCount >= firstAppearance &&
                        (clickCount == firstAppearance ||
                                (clickCount - firstAppearance) % frequency == 0)
                    ) {
                        shouldShowAd = true
                    }
                    AdCounter.finalSaveCount = clickCount + 1
                }

                // With the ad shown, onAdClosed("FinalSave") saves the image after it.
                if (shouldShowAd) activity.saveInterstitialAd?.showInterstitialAd() else activity.saveImageToGallery()
            }
        }
    }
}
