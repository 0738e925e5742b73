package listeners

import android.util.Log
import android.view.View
import app.ads.AdCounter
import com.pridetix.logomakerdesign.FinalActivity
import com.pridetix.logomakerdesign.R

/**
 * Final-screen click listener; index 1 is home, which opens the start screen, through the home
 * interstitial when its schedule says so.
 */
class ClickListener(private val activity: FinalActivity, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            // home
            1 -> {
                val label = "final_home"
                val bundle = androidx.activity.result.c_2.e(activity.logTag, "screenTag", "item_id", label, "item_name", label)
                bundle.putString("content_type", "Button")
                activity.firebaseAnalytics.logEvent("select_item", bundle)
                Log.d(activity.logTag, "$label click")

                var shouldShowAd = false
                // As for back, the counter only advances while the home ad is enabled and ready.
                if (activity.isHomeAdEnabled && activity.homeInterstitialAd?.isAdReady() == true) {
                    val firstAppearance = activity.getString(R.string.final_home_interstitial_ad_first_appearance).toInt()
                    val frequency = activity.getString(R.string.final_home_interstitial_ad_frequency).toInt()
                    val clickCount = AdCounter.finalHomeCount
                    // Shows at firstAppearance and every frequency clicks after that.
                    if (clickCount >= firstAppearance &&
                        (clickCount == firstAppearance ||
                                (clickCount - firstAppearance) % frequency == 0)
                    ) {
                        shouldShowAd = true
                    }
                    AdCounter.finalHomeCount = clickCount + 1
                }

                // With the ad shown, onAdClosed("FinalHome") opens the start screen after it.
                if (shouldShowAd) activity.homeInterstitialAd?.showInterstitialAd() else activity.openMainActivity()
            }
        }
    }
}
