package app.ui

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import com.pridetix.logomakerdesign.CameraActivity
import java.io.File

/**
 * Camera screen toggles between the view finder and the preview of the shot; action 0 shoots,
 * 1 retries, and any other value flips the shot vertically.
 */
class ToggleClickListener(private val activity: CameraActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // shoot
            0 -> {
                // Without a bound camera there is no use case, and the click does nothing.
                val imageCapture = activity.imageCapture ?: return
                val file = File(activity.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
                val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                // The callback runs on the main thread, so it may change views.
                imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(activity),
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            activity.capturedImageUri = Uri.fromFile(file)
                            activity.previewMode = true
                            activity.binding.previewLayout.visibility = View.VISIBLE
                            activity.updatePreviewImage()
                        }

                        override fun onError(exception: ImageCaptureException) {
                            Log.e("TSTLOG_TOGGLE_CLICK_LISTENER", "Photo capture failed", exception)
                        }
                    })
            }

            // retry; without a ready ad it runs at once
            1 -> {
                if (activity.retryAd?.isAdReady() == true) {
                    activity.retryAd?.showInterstitialAd()
                } else {
                    activity.onAdClosed("CameraRetry")
                }
            }

            // flip vertically; without a ready ad the flip runs at once
            else -> {
                if (activity.flipVerticallyAd?.isAdReady() == true) {
                    activity.flipVerticallyAd?.showInterstitialAd()
                } else {
                    activity.onAdClosed("CameraFlipVertically")
                }
            }
        }
    }
}
