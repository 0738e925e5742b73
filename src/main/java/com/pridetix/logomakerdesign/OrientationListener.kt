package com.pridetix.logomakerdesign

import android.view.OrientationEventListener
import android.view.Surface

/**
 * Follows how the device is held while the camera screen is visible, so the next shot is saved
 * upright: the orientation in degrees becomes the target rotation of the ImageCapture use case.
 */
class OrientationListener(private val activity: CameraActivity) : OrientationEventListener(activity) {
    override fun onOrientationChanged(orientation: Int) {
        // Flat on a table the orientation is unknown, and the last rotation is kept.
        if (orientation == ORIENTATION_UNKNOWN) return
        activity.imageCapture?.targetRotation = when (orientation) {
            in 45 until 135 -> Surface.ROTATION_270
            in 135 until 225 -> Surface.ROTATION_180
            in 225 until 315 -> Surface.ROTATION_90
            else -> Surface.ROTATION_0
        }
    }
}
