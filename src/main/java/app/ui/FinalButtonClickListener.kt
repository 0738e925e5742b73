/*
 * Handles the final screen's buttons: action 0 runs the activity's back handling, and any other
 * value shares the finished image. Sharing logs an analytics event, then uses the shared ad
 * counter to decide whether an interstitial is due. It writes the bitmap into the media store and
 * opens a chooser through the activity's result launcher. It also leaves the pending-ad flag and
 * the image URI on the activity.
 */
package app.ui

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import app.ads.AdCounter
import com.pridetix.logomakerdesign.FinalActivity
import com.pridetix.logomakerdesign.R

class FinalButtonClickListener(private val activity: FinalActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // back
            0 -> {
                activity.handleBackButton()
            }

            // share
            else -> {
                val screenTag = activity.logTag
                val bundle = Bundle()
                bundle.putString("item_id", "final_share")
                bundle.putString("item_name", "final_share")
                bundle.putString("content_type", "Button")
                activity.firebaseAnalytics.logEvent("select_item", bundle)
                Log.d(screenTag, "final_share click")

                var needShowShareAd = false
                if (activity.isShareAdEnabled && activity.shareInterstitialAd != null && activity.shareInterstitialAd!!.isAdReady()) {
                    // Both settings are string resources parsed as integers, so a value that isn't
                    // a number throws here.
                    val firstAppearance = activity.getString(R.string.final_share_interstitial_ad_first_appearance).toInt()
                    val frequency = activity.getString(R.string.final_share_interstitial_ad_frequency).toInt()
                    // Say the first appearance is 2 and the frequency is 3. Counts 2, 5 and 8
                    // qualify: 2 matches directly, and (5−2)%3 and (8−2)%3 are both 0. Count 3
                    // gives 1 and is skipped.
                    if (firstAppearance <= AdCounter.count
                        && (firstAppearance == AdCounter.count || (AdCounter.count - firstAppearance) % frequency == 0)
                    ) {
                        needShowShareAd = true
                    }
                    // The counter only moves when an ad is enabled and ready, so clicks made
                    // without a loaded ad don't advance the schedule.
                    AdCounter.count++
                }

                if (needShowShareAd)
                    // This only marks the ad as pending. Nothing here shows it.
                    activity.shareAdPending = true

                // If there is no bitmap, nothing is shared, but the analytics event and any
                // counter change above have already happened.
                activity.finalBitmap?.let { finalBitmap ->
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/png"
                    val value = ContentValues()
                    value.put(MediaStore.Images.Media.TITLE, "title")
                    value.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)
                    try {
                        // If the insert failed, uri is null and this throws. The catch then
                        // returns without sharing anything.
                        val outputStream = activity.contentResolver.openOutputStream(uri!!)
                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        outputStream!!.close()
                    } catch (error: Exception) {
                        error.printStackTrace()
                        // Nothing is shared without the written image; its empty entry is removed.
                        uri?.let { activity.contentResolver.delete(it, null, null) }
                        return
                    }
                    // The URI is kept on the activity before the chooser is launched.
                    activity.imageUri = uri
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    activity.resultLauncher.launch(Intent.createChooser(intent, "Share Image"))
                }
            }
        }
    }
}
