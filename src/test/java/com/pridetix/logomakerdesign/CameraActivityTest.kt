/*
 * Drives CameraActivity under Robolectric, covering flash and aspect-ratio cycling, lens switching
 * on shadow cameras, the shutter touch without a camera, and the preview of a saved shot with its
 * flips, retry, OK and rotation. CameraX binds on its own threads, so waitFor idles the main
 * looper in slices until a condition holds. @After shuts down ProcessCameraProvider and waits for
 * it, so the next test gets a fresh provider with ad fill off. shot() stands in for a finished
 * capture by setting the Uri and previewMode and then recreating, so the preview is rebuilt from
 * saved state.
 */
package com.pridetix.logomakerdesign

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shot file: retry deletes it, and OK overwrites it with the previewed JPEG.
     */
    private val shotFile = File(app.cacheDir, "shot.jpg")

    @After
    fun reset() {
        MobileAds.setFillForTests(false)
        val shutdown = ProcessCameraProvider.shutdown()
        // Shutdown is asynchronous; the wait is bounded by the 20 s limit.
        waitFor { shutdown.isDone }
    }

    /** Runs the main looper while CameraX works on its own threads, until [done] or 20 s. */
    private fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Idles in 50 ms slices with short sleeps, so CameraX threads can post results between
            // checks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // Returns the final check, so callers can assert on it.
        return done()
    }

    private fun open() = Robolectric.buildActivity(CameraActivity::class.java).setup()

    /**
     * The resource id the view's drawable was created from.
     */
    private fun iconOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** A red 40x40 shot as the shoot callback leaves it (file, Uri, preview mode), previewed via saved state. */
    private fun shot(): ActivityController<CameraActivity> {
        // 1600 red pixels fill the 40x40 bitmap; PNG is lossless, so pixel (0, 0) stays red.
        val picture = Bitmap.createBitmap(IntArray(1600) { Color.RED }, 40, 40, Bitmap.Config.ARGB_8888)
        shotFile.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = open()
        controller.get().capturedImageUri = Uri.fromFile(shotFile)
        controller.get().previewMode = true
        // Recreating carries capturedImageUri and previewMode across through saved state.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        return controller
    }

    private fun previewed(a: CameraActivity) = (a.binding.photoEditView.drawable as BitmapDrawable).bitmap
    private fun drawing(a: CameraActivity) = shadowOf(previewed(a)).description

    // Legacy graphics moves no pixels by a Matrix; the description records the draw.
    private val leftRight = "Bitmap (40 x 40)\nBitmap transformed by Matrix[pre=[], set={scale=-1.0 1.0}, post=[translate 40.0 0.0]]"
    /**
     * leftRight mirrors x (scale -1, then shift by the width 40); both wraps it in a y mirror
     * shifted by the height 40.
     */
    private val both = "Bitmap (40 x 40)\n$leftRight transformed by Matrix[pre=[], set={scale=1.0 -1.0}, post=[translate 0.0 40.0]]"

    @Test
    fun flashCyclesAutoOnOffWithIcon() {
        val activity = open().get()
        // Three clicks from a fresh activity give ON, OFF and AUTO in that order, each with its
        // icon.
        for ((mode, icon) in listOf(
            ImageCapture.FLASH_MODE_ON to R.drawable.camera_flash_on,
            ImageCapture.FLASH_MODE_OFF to R.drawable.camera_flash_off,
            ImageCapture.FLASH_MODE_AUTO to R.drawable.camera_flash_auto
        )) {
            activity.binding.flashButton.performClick()
            assertEquals(mode, activity.flashMode)
            assertEquals(icon, iconOf(activity.binding.flashButton))
        }
    }

    @Test
    fun aspectRatioTogglesIconViewFinderAndConstraints() {
        val activity = open().get()
        val binding = activity.binding
        val appParams = { binding.appLayout.layoutParams as ConstraintLayout.LayoutParams }
        // On the default 320x470 px portrait screen the 16:9 finder is 264x470, the 4:3 one 320x425.
        binding.aspectRatioButton.performClick()
        assertEquals(AspectRatio.RATIO_16_9, activity.aspectRatio)
        assertEquals(R.drawable.aspect_ratio_9_16, iconOf(binding.aspectRatioButton))
        assertEquals(ConstraintSet.PARENT_ID, appParams().topToTop)
        assertTrue(waitFor { binding.viewFinder.width == 264 && binding.viewFinder.height == 470 })

        binding.aspectRatioButton.performClick()
        assertEquals(AspectRatio.RATIO_4_3, activity.aspectRatio)
        assertEquals(R.drawable.aspect_ratio_3_4, iconOf(binding.aspectRatioButton))
        // At 4:3 the app layout hangs below the camera header instead of the parent top.
        assertEquals(R.id.constraintLayoutCameraHeader, appParams().topToBottom)
        assertTrue(waitFor { binding.viewFinder.width == 320 && binding.viewFinder.height == 425 })
    }

    private fun addCamera(id: String, facing: Int) {
        // Each camera has LIMITED hardware, sensor orientation 90, the backward-compatible
        // capability and one 320x240 size per format.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, facing)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            // Outputs by internal format: 0x22 the preview's (PRIVATE), 0x23 YUV, 0x21 JPEG (BLOB).
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x22, Size(320, 240)).addOutputSize(0x23, Size(320, 240))
                .addOutputSize(0x21, Size(320, 240)).build())
        }
        // Registering with the shadow CameraManager makes the camera visible to CameraX.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera(id, characteristics)
    }

    @Test
    fun switchLensRebinds() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT)
        val activity = open().get()
        // The lens of the camera imageCapture is bound to; null until binding finishes.
        val boundLens = { activity.imageCapture?.camera?.cameraInfo?.lensFacing }
        assertTrue(waitFor { boundLens() == CameraSelector.LENS_FACING_BACK })

        activity.binding.flipButton.performClick()
        // The flip sets lensFacing to the front selector, and the rebinding then reaches the front
        // camera.
        assertEquals(CameraSelector.DEFAULT_FRONT_CAMERA, activity.lensFacing)
        assertTrue(waitFor { boundLens() == CameraSelector.LENS_FACING_FRONT })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    fun shootButtonShowsAndTakesTapsWithNoCamera() {
        val activity = open().get()
        // No camera is added here, so once the provider is ready nothing is bound and imageCapture
        // stays null.
        assertTrue(waitFor { ProcessCameraProvider.getInstance(activity).isDone })
        ShadowLooper.idleMainLooper()
        val root = activity.binding.root
        val shoot = activity.binding.shootButton
        // Maps the shutter's bounds into root coordinates; they must be non-empty and inside the
        // root for a centre tap to reach it.
        val bounds = Rect(0, 0, shoot.width, shoot.height).also { root.offsetDescendantRectToMyCoords(shoot, it) }
        assertTrue("$bounds", !bounds.isEmpty && Rect(0, 0, root.width, root.height).contains(bounds))
        // A tap at its centre, through the root, lands on the shutter (dimmed while down) and clicks it.
        var clicked = false
        // performClick sends TYPE_VIEW_CLICKED, so a delegate detects the click without replacing
        // the click listener.
        shoot.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, type: Int) {
                clicked = clicked || type == AccessibilityEvent.TYPE_VIEW_CLICKED
            }
        }
        val (x, y) = bounds.exactCenterX() to bounds.exactCenterY()
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // The shutter's touch listener dims it to 0.5 on down but does not consume the touch, so
        // the up still clicks.
        assertEquals(0.5f, shoot.alpha)
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
        assertTrue(clicked)
        assertNull(activity.imageCapture)
        // Without a camera the click neither captures nor finishes, and the preview stays hidden.
        assertFalse(activity.isFinishing)
        assertEquals(View.INVISIBLE, activity.binding.previewLayout.visibility)
    }

    @Test
    fun shotIsPreviewedAndFlipsMirrorIt() {
        val activity = shot().get()
        assertEquals(View.VISIBLE, activity.binding.previewLayout.visibility)
        assertEquals(Color.RED, previewed(activity).getPixel(0, 0))
        // As updatePreviewImage names them: the vertical flip mirrors left-right, the horizontal up-down.
        activity.binding.flipVerticalButton.performClick()
        assertEquals(leftRight, drawing(activity))
        activity.binding.flipHorizontalButton.performClick()
        assertEquals(both, drawing(activity))
    }

    @Test
    fun retryDeletesShotAndReturnsToFinder() {
        val activity = shot().get()
        // Retry deletes the shot file, clears the Uri and previewMode, and hides the preview.
        activity.binding.retryButton.performClick()
        assertFalse(shotFile.exists())
        assertNull(activity.capturedImageUri)
        assertFalse(activity.previewMode)
        assertEquals(View.INVISIBLE, activity.binding.previewLayout.visibility)
    }

    @Test
    fun okReturnsShotAsPreviewed() {
        val activity = shot().get()
        activity.binding.flipVerticalButton.performClick()
        // OK after one vertical flip finishes with the Uri string and both flip flags as extras.
        activity.binding.okButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent
        assertEquals(Uri.fromFile(shotFile).toString(), data.getStringExtra("CAMERA_IMAGE_PATH"))
        assertTrue(data.getBooleanExtra("VERTICAL_FLIP", false))
        // The default true means a missing extra would fail too.
        assertFalse(data.getBooleanExtra("HORIZONTAL_FLIP", true))
        // OK saved the preview over the shot
        assertEquals("$leftRight compressed as JPEG with quality 100", drawing(activity))
        val jpeg = ByteArrayOutputStream().also { previewed(activity).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // The saved file equals the previewed bitmap compressed as JPEG at quality 100.
        assertTrue(jpeg.toByteArray().contentEquals(shotFile.readBytes()))
    }

    @Test
    fun okWaitsForItsReadyInterstitial() {
        MobileAds.setFillForTests(true)
        val activity = shot().get()
        activity.binding.okButton.performClick()
        // With a filled interstitial, OK does not finish at once; the finish comes only after the
        // looper runs the ad's close.
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun rotationKeepsLensFlashRatioPreviewPictureAndFlips() {
        val controller = shot()
        controller.get().binding.apply {
            // One click each: front lens, flash ON, 16:9 and both flips.
            listOf(flipButton, flashButton, aspectRatioButton, flipVerticalButton, flipHorizontalButton)
                .forEach { it.performClick() }
        }
        // Switches to landscape before recreating, so the state must survive a configuration
        // change.
        RuntimeEnvironment.setQualifiers("+land")
        val activity = controller.recreate().get()
        assertEquals(CameraSelector.DEFAULT_FRONT_CAMERA, activity.lensFacing)
        assertEquals(ImageCapture.FLASH_MODE_ON, activity.flashMode)
        assertEquals(R.drawable.camera_flash_on, iconOf(activity.binding.flashButton))
        assertEquals(AspectRatio.RATIO_16_9, activity.aspectRatio)
        // In landscape the 16:9 ratio shows the 16_9 icon, not the portrait 9_16.
        assertEquals(R.drawable.aspect_ratio_16_9, iconOf(activity.binding.aspectRatioButton))
        // The view finder is resized in place, keeping its constraints from the layout.
        val finder = activity.binding.viewFinder.layoutParams as ConstraintLayout.LayoutParams
        assertEquals(ConstraintSet.PARENT_ID, finder.startToStart)
        assertEquals(ConstraintSet.PARENT_ID, finder.topToTop)
        assertEquals(View.VISIBLE, activity.binding.previewLayout.visibility)
        assertEquals(Uri.fromFile(shotFile), activity.capturedImageUri)
        // Both flips are reapplied to the restored picture.
        assertEquals(both, drawing(activity))
    }
}
