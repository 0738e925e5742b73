package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.camera.core.ImageCapture
import com.pridetix.logomakerdesign.CameraActivity
import com.pridetix.logomakerdesign.R
import java.io.FileOutputStream

/**
 * Camera screen actions; action 0 cycles the flash auto -> on -> off, and any other value is OK,
 * which hands the shot to the editor.
 */
class ActionClickListener(private val activity: CameraActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // flash
            0 -> {
                activity.flashMode = when (activity.flashMode) {
                    ImageCapture.FLASH_MODE_AUTO -> ImageCapture.FLASH_MODE_ON
                    ImageCapture.FLASH_MODE_ON -> ImageCapture.FLASH_MODE_OFF
                    else -> ImageCapture.FLASH_MODE_AUTO
                }
                when (activity.flashMode) {
                    ImageCapture.FLASH_MODE_AUTO -> activity.binding.flashButton.setImageResource(R.drawable.camera_flash_auto)
                    ImageCapture.FLASH_MODE_ON -> activity.binding.flashButton.setImageResource(R.drawable.camera_flash_on)
                    else -> activity.binding.flashButton.setImageResource(R.drawable.camera_flash_off)
                }
                // The flash mode is read at bind time.
                activity.bindCamera()
            }

            // OK
            else -> {
                // The shot's file is overwritten with the picture as previewed, flips applied, so
                // the editor gets it as the user saw it.
                val bitmap = (activity.binding.photoEditView.drawable as BitmapDrawable).bitmap
                FileOutputStream(activity.capturedImageUri!!.path).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                // Without a ready ad the editor gets the shot at once.
                if (activity.okAd?.isAdReady() == true) {
                    activity.okAd?.showInterstitialAd()
                } else {
                    activity.onAdClosed("CameraOK")
                }
            }
        }
    }
}
