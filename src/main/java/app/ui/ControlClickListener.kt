package app.ui

import android.content.res.Configuration
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import com.pridetix.logomakerdesign.CameraActivity
import com.pridetix.logomakerdesign.R

/**
 * Camera screen controls; action 0 switches the lens, 1 toggles the aspect ratio between 4:3 and
 * 16:9, and any other value flips the shot horizontally.
 */
class ControlClickListener(private val activity: CameraActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // switch lens
            0 -> {
                activity.lensFacing = if (activity.lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
                    CameraSelector.DEFAULT_BACK_CAMERA
                } else {
                    CameraSelector.DEFAULT_FRONT_CAMERA
                }
                activity.bindCamera()
            }

            // aspect ratio
            1 -> {
                // As in onRestoreInstanceState, portrait shows the ratio swapped (3:4, 9:16).
                val portrait = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                if (activity.aspectRatio == AspectRatio.RATIO_4_3) {
                    activity.aspectRatio = AspectRatio.RATIO_16_9
                    activity.binding.aspectRatioButton.setImageResource(
                        if (portrait) R.drawable.aspect_ratio_9_16 else R.drawable.aspect_ratio_16_9
                    )
                } else {
                    activity.aspectRatio = AspectRatio.RATIO_4_3
                    activity.binding.aspectRatioButton.setImageResource(
                        if (portrait) R.drawable.aspect_ratio_3_4 else R.drawable.aspect_ratio_4_3
                    )
                }
                activity.applyConstraints()
                // Rebinding resizes the view finder to the new ratio and builds the use cases with it.
                activity.bindCamera()
            }

            // flip horizontally; without a ready ad the flip runs at once
            else -> {
                if (activity.flipHorizontallyAd?.isAdReady() == true) {
                    activity.flipHorizontallyAd?.showInterstitialAd()
                } else {
                    activity.onAdClosed("CameraFlipHorizontally")
                }
            }
        }
    }
}
