/*
 * Runs a CameraX screen that shows a live preview and holds an ImageCapture use case for the
 * current lens, flash mode and aspect ratio. It also shows a photo from capturedImageUri in a
 * preview layout with two mirror toggles, and hands the photo back to the caller. onCreate builds
 * the binding by hand from the inflated layout, wires the button listeners, creates optional
 * interstitial ad helpers from string resources, binds the camera and places the shutter
 * guideline. The viewfinder size comes from get4By3LayoutParams or get16By9LayoutParams, which fit
 * the ratio inside the screen, and computeGuidelinePercent uses both of them to place the
 * guideline. onAdClosed runs the OK, retry and flip actions for the trigger name given to each ad
 * helper.
 */
package com.pridetix.logomakerdesign

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import app.ads.InterstitialAdHelper
import app.ui.ActionClickListener
import app.ui.ControlClickListener
import app.ui.ToggleClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.CameraActivityBinding
import imaging.BitmapDecoder
import touch.ShutterTouchListener
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * As InterstitialCloseListener the activity receives onAdClosed, which maps trigger names to
 * actions.
 */
class CameraActivity : AppCompatActivity(), InterstitialAdHelper.InterstitialCloseListener {

    companion object {
        const val DEFAULT_MODE = 0
    }

    private val logTag = "TSTLOG_CAMERA_ACTIVITY"

    // View
    lateinit var binding: CameraActivityBinding

    // Analytics
    private lateinit var analytics: FirebaseAnalytics

    /**
     * Set only by a bindToLifecycle call that returns; if binding throws, it keeps its previous
     * value.
     */
    private var camera: Camera? = null
    /**
     * Replaced only after a successful bind, so a failed bind keeps the previous use case, or null
     * before the first bind.
     */
    var imageCapture: ImageCapture? = null
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Only front or back survives recreation, because onSaveInstanceState stores it as a
     * comparison with DEFAULT_FRONT_CAMERA.
     */
    var lensFacing = CameraSelector.DEFAULT_BACK_CAMERA
    var flashMode = ImageCapture.FLASH_MODE_AUTO  // 0: auto, 1: on, 2: off
    /**
     * Read with !! by updatePreviewImage and retryCapture, so it must be set before either runs;
     * retryCapture resets it to null.
     */
    var capturedImageUri: Uri? = null
    /**
     * When true, updatePreviewImage mirrors the photo left to right (x scale -1), not top to
     * bottom.
     */
    private var verticalFlip = false
    /**
     * When true, updatePreviewImage mirrors the photo top to bottom (y scale -1); with
     * verticalFlip also set, the result is the photo turned 180 degrees.
     */
    private var horizontalFlip = false
    /**
     * True while the photo layout is shown; it is saved and restored so that recreation returns to
     * the photo.
     */
    var previewMode = false
    /**
     * Chooses which of get4By3LayoutParams and get16By9LayoutParams sizes the viewfinder, and sets
     * the target ratio of both CameraX use cases.
     */
    var aspectRatio = AspectRatio.RATIO_4_3

    // Interstitial Ad
    var okAd: InterstitialAdHelper? = null
    var retryAd: InterstitialAdHelper? = null
    var flipHorizontallyAd: InterstitialAdHelper? = null
    var flipVerticallyAd: InterstitialAdHelper? = null
    /**
     * Set once in onCreate; onStart reads them to decide which helpers to load, and each helper
     * field stays null while its flag is false.
     */
    private var okAdEnabled = false
    private var retryAdEnabled = false
    private var flipHorizontallyAdEnabled = false
    private var flipVerticallyAdEnabled = false

    /**
     * Created on first use in onStart; enabled on each start and disabled on each stop.
     */
    private val orientationListener by lazy {
        OrientationListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These keys must match the ones read in onRestoreInstanceState; the URI and flip flags
        // are only read back when IS_PREVIEW_MODE is true.
        outState.putBoolean("IS_FRONT_CAMERA", lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA)
        outState.putInt("FLASH_MODE", flashMode)
        outState.putBoolean("IS_PREVIEW_MODE", previewMode)
        outState.putString("CAPTURED_IMAGE_URI", capturedImageUri.toString())
        outState.putInt("ASPECT_RATIO", aspectRatio)
        outState.putBoolean("VERTICAL_FLIP",  verticalFlip)
        outState.putBoolean("HORIZONTAL_FLIP",  horizontalFlip)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Any lens other than DEFAULT_FRONT_CAMERA was saved as false and comes back as the back
        // camera.
        lensFacing = if (savedInstanceState.getBoolean("IS_FRONT_CAMERA")) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }

        // The icon follows the flash mode; any other value leaves the icon as the layout set it.
        flashMode = savedInstanceState.getInt("FLASH_MODE")
        when (flashMode) {
            ImageCapture.FLASH_MODE_AUTO -> binding.flashButton.setImageResource(R.drawable.camera_flash_auto)
            ImageCapture.FLASH_MODE_ON -> binding.flashButton.setImageResource(R.drawable.camera_flash_on)
            ImageCapture.FLASH_MODE_OFF -> binding.flashButton.setImageResource(R.drawable.camera_flash_off)
        }

        // A value other than RATIO_4_3 or RATIO_16_9 matches neither branch, so the icon and
        // viewfinder size stay as the layout set them.
        aspectRatio = savedInstanceState.getInt("ASPECT_RATIO")

        when (aspectRatio) {
            AspectRatio.RATIO_4_3 -> {
                // In portrait the icon shows the ratio upright, 3:4 instead of 4:3.
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding.aspectRatioButton.setImageResource(R.drawable.aspect_ratio_3_4)
                } else {
                    binding.aspectRatioButton.setImageResource(R.drawable.aspect_ratio_4_3)
                }
                // set dimension of viewFinder; its constraints from the layout stay
                binding.viewFinder.updateLayoutParams {
                    width = get4By3LayoutParams().width
                    height = get4By3LayoutParams().height
                }
            }
            AspectRatio.RATIO_16_9 -> {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    binding.aspectRatioButton.setImageResource(R.drawable.aspect_ratio_9_16)
                } else {
                    binding.aspectRatioButton.setImageResource(R.drawable.aspect_ratio_16_9)
                }
                binding.viewFinder.updateLayoutParams {
                    width = get16By9LayoutParams().width
                    height = get16By9LayoutParams().height
                }
            }
        }

        // Must follow the aspectRatio restore, because applyConstraints reads aspectRatio to pick
        // the app area's leading edge.
        applyConstraints()

        val guideline = binding.recordButtonGuideline
        if (guideline != null) {
            // Applies the same complement of computeGuidelinePercent that onCreate sets; a result
            // of 0.179 puts the guideline at about 0.821.
            guideline.setGuidelinePercent(1.0f - computeGuidelinePercent())
        }

        previewMode = savedInstanceState.getBoolean("IS_PREVIEW_MODE")
        // The photo URI and flip flags are restored only in preview mode, and updatePreviewImage
        // then redraws the photo with them.
        if (previewMode) {
            binding.previewLayout.visibility = View.VISIBLE
            capturedImageUri = Uri.parse(savedInstanceState.getString("CAPTURED_IMAGE_URI")!!)
            verticalFlip = savedInstanceState.getBoolean("VERTICAL_FLIP")
            horizontalFlip = savedInstanceState.getBoolean("HORIZONTAL_FLIP")
            updatePreviewImage()
        }
    }

    /**
     * Fits the largest 16:9 box into the screen in the current orientation, using 1.78 and 0.5625
     * as the ratios. For a 1080x2340 portrait screen, 1080*1.78 = 1922.4 is not above 2340, so the
     * box is 1080 wide and 1922 high. For 1600x2560, 2848 is above 2560, so the width becomes
     * 2560*0.5625 = 1440 and the height stays 2560.
     */
    private fun get16By9LayoutParams(): ConstraintLayout.LayoutParams {
        var sampleViewHeight: Int
        var sampleViewWidth: Int
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            sampleViewWidth = resources.displayMetrics.widthPixels
            sampleViewHeight = resources.displayMetrics.heightPixels
            // If a full-width box would be taller than the screen, the height is kept and the
            // width shrinks; otherwise the width is kept and the height shrinks.
            if (sampleViewWidth*1.78f > sampleViewHeight) {
                sampleViewWidth = (sampleViewHeight*0.5625f).toInt() // 9/16
            } else {
                sampleViewHeight = (sampleViewWidth*1.78f).toInt()
            }
        } else {
            sampleViewWidth = resources.displayMetrics.widthPixels
            sampleViewHeight = resources.displayMetrics.heightPixels
            if (sampleViewHeight*1.78f > sampleViewWidth) {
                sampleViewHeight = (sampleViewWidth*0.5625f).toInt() // 9/16
            } else {
                sampleViewWidth = (sampleViewHeight*1.78f).toInt()
            }
        }

        return ConstraintLayout.LayoutParams(sampleViewWidth, sampleViewHeight)
    }

    /**
     * Uses the same fit as get16By9LayoutParams but with 1.33 and 0.75; a 1080x2340 portrait
     * screen gives 1080 wide and 1436 high (1080*1.33 = 1436.4, truncated).
     */
    private fun get4By3LayoutParams(): ConstraintLayout.LayoutParams {
        var sampleViewHeight: Int
        var sampleViewWidth: Int
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            sampleViewWidth = resources.displayMetrics.widthPixels
            sampleViewHeight = resources.displayMetrics.heightPixels
            if (sampleViewWidth*1.33f > sampleViewHeight) {
                sampleViewWidth = (sampleViewHeight*0.75f).toInt() // 3/4
            } else {
                sampleViewHeight = (sampleViewWidth*1.33f).toInt()
            }
        } else {
            sampleViewWidth = resources.displayMetrics.widthPixels
            sampleViewHeight = resources.displayMetrics.heightPixels
            if (sampleViewHeight*1.33f > sampleViewWidth) {
                sampleViewHeight = (sampleViewWidth*.75f).toInt() // 3/4
            } else {
                sampleViewWidth = (sampleViewHeight*1.33f).toInt()
            }
        }

        return ConstraintLayout.LayoutParams(sampleViewWidth, sampleViewHeight)
    }

    /** Guideline position (fraction of the screen) that leaves room for a 16:9 preview;
     * when that room minus space for the controls is smaller than the 4:3 preview plus 7 %,
     * the position is moved to fit the 4:3 preview plus 7 % instead. */
    private fun computeGuidelinePercent(): Float {
        val screenHeight = resources.displayMetrics.heightPixels
        val screenWidth = resources.displayMetrics.widthPixels
        val params16By9 = get16By9LayoutParams()
        val params4By3 = get4By3LayoutParams()

        // This is the fraction of the long side left after the 16:9 box; for 1080x2340 portrait it
        // is (2340 - 1922) / 2340 ≈ 0.179.
        val guidelinePositionBaseOnOneGuideline: Float = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (screenHeight - params16By9.height).toFloat() / screenHeight
        } else {
            (screenWidth - params16By9.width).toFloat() / screenWidth
        }

        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The 4:3 box plus 7 % of the screen height; for 1080x2340 that is 1436 + 163.8 =
            // 1599.8.
            val size4By3WithTolerance = params4By3.height + (screenHeight * 0.07f)
            // Screens whose smallest width is under 600 dp reserve a quarter of the screen width
            // for controls; larger screens reserve 17 %.
            if (resources.configuration.smallestScreenWidthDp < 600) {
                // For 1080x2340, 0.821*2340 - 270 ≈ 1652 is not below 1599.8, so 0.179 is kept.
                // For 1200x1920, the 16:9 box fills the height, so the base is 0. Then 1920 - 300
                // = 1620 is below 1596 + 134.4 = 1730.4, which gives 1 - 1730.4/1920 ≈ 0.099.
                if ((1.0f - guidelinePositionBaseOnOneGuideline) * screenHeight - (screenWidth * 0.25f) < size4By3WithTolerance) {
                    1.0f - size4By3WithTolerance/screenHeight
                } else {
                    guidelinePositionBaseOnOneGuideline
                }
            } else {
               if ((1.0f - guidelinePositionBaseOnOneGuideline) * screenHeight - (screenWidth * 0.17f) < size4By3WithTolerance) {
                    1.0f - size4By3WithTolerance/screenHeight
                } else {
                    guidelinePositionBaseOnOneGuideline
                }
            }
        } else {
            // Landscape runs the same test along the width and reserves a share of the screen
            // height for the controls.
            val size4By3WithTolerance = params4By3.width + (screenWidth * 0.07f)
            if (resources.configuration.smallestScreenWidthDp < 600) {
                if ((1.0f - guidelinePositionBaseOnOneGuideline) * screenWidth - (screenHeight * 0.25f) < size4By3WithTolerance) {
                    1.0f - size4By3WithTolerance/screenWidth
                } else {
                    guidelinePositionBaseOnOneGuideline
                }
            } else {
                if ((1.0f - guidelinePositionBaseOnOneGuideline) * screenWidth - (screenHeight * 0.17f) < size4By3WithTolerance) {
                    1.0f - size4By3WithTolerance/screenWidth
                } else {
                    guidelinePositionBaseOnOneGuideline
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(logTag, "CameraActivity onCreate")

        // View
        // The view is inflated without a parent and attached later by setContentView.
        val rootView = layoutInflater.inflate(R.layout.activity_camera, null, false)

        // Looks up a required child view and fails with the view's resource name when it is missing
        fun <T : View> requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val okButton = requireChildView<Button>(R.id.OKCameraBtn)
        val aspectRatioButton = requireChildView<ImageButton>(R.id.btnCameraAspectRatio)
        val flashButton = requireChildView<ImageButton>(R.id.btnCameraFlash)
        val flipButton = requireChildView<ImageButton>(R.id.btnCameraFlip)
        val flipHorizontalButton = requireChildView<ImageButton>(R.id.btnCameraFlipHorizontal)
        val flipVerticalButton = requireChildView<ImageButton>(R.id.btnCameraFlipVertical)
        val shootButton = requireChildView<ImageButton>(R.id.btnCameraShoot)
        val photoEditView = requireChildView<ImageView>(R.id.cameraPhotoEdit)
        val appLayout = requireChildView<ConstraintLayout>(R.id.constraintLayoutCameraApp)
        // These views are looked up only so that a missing one fails here; the binding does not
        // receive them.
        requireChildView<ConstraintLayout>(R.id.constraintLayoutCameraFooter)
        requireChildView<ConstraintLayout>(R.id.constraintLayoutCameraHeader)
        requireChildView<ConstraintLayout>(R.id.constraintLayoutCameraPhotoFooter)
        requireChildView<ConstraintLayout>(R.id.constraintLayoutCameraPhotoHeader)
        val previewLayout = requireChildView<ConstraintLayout>(R.id.constraintLayoutCameraPreview)
        requireChildView<Guideline>(R.id.guidelineCameraPreviewMiddle)
        val recordButtonGuideline = requireChildView<Guideline>(R.id.guidelineRecordBtnBottomEnd)
        val retryButton = requireChildView<Button>(R.id.retryCameraBtn)
        val viewFinder = requireChildView<PreviewView>(R.id.viewFinder)

        // The layout's root must itself be a ConstraintLayout, or this cast throws.
        val constraintLayout = rootView as ConstraintLayout

        // The arguments are positional, so their order must follow CameraActivityBinding's
        // constructor.
        binding = CameraActivityBinding(
            constraintLayout,
            okButton,
            aspectRatioButton,
            flashButton,
            flipButton,
            flipHorizontalButton,
            flipVerticalButton,
            shootButton,
            photoEditView,
            appLayout,
            previewLayout,
            recordButtonGuideline,
            retryButton,
            viewFinder
        )

        setContentView(constraintLayout)
        // Each button gets one of three listener classes, built with this activity and an index
        // from 0 to 2.
        binding.flipButton.setOnClickListener(ControlClickListener(this, 0))
        binding.shootButton.setOnClickListener(ToggleClickListener(this, 0))
        binding.flashButton.setOnClickListener(ActionClickListener(this, 0))
        binding.aspectRatioButton.setOnClickListener(ControlClickListener(this, 1))
        binding.retryButton.setOnClickListener(ToggleClickListener(this, 1))
        binding.okButton.setOnClickListener(ActionClickListener(this, 1))
        binding.flipHorizontalButton.setOnClickListener(ControlClickListener(this, 2))
        binding.flipVerticalButton.setOnClickListener(ToggleClickListener(this, 2))

        // The shutter button gets this touch listener in addition to its click listener.
        binding.shootButton.setOnTouchListener(ShutterTouchListener(this, 2))

        // Analytics
        analytics = Firebase.analytics

        intent.getStringExtra("FROM_ACTIVITY")

        // A flag is on only when its string resource is exactly "true"; any other text, including
        // "True", leaves it off.
        okAdEnabled = getString(R.string.camera_ok_interstitial_ad_is_enabled) == "true"
        val okAdUnitId = getString(R.string.camera_ok_interstitial_ad_id)
        retryAdEnabled = getString(R.string.camera_retry_interstitial_ad_is_enabled) == "true"
        val retryAdUnitId = getString(R.string.camera_retry_interstitial_ad_id)
        flipHorizontallyAdEnabled = getString(R.string.camera_flip_horizontally_interstitial_ad_is_enabled) == "true"
        val flipHorizontallyAdUnitId = getString(R.string.camera_flip_horizontally_interstitial_ad_id)
        flipVerticallyAdEnabled = getString(R.string.camera_flip_vertically_interstitial_ad_is_enabled) == "true"
        val flipVerticallyAdUnitId = getString(R.string.camera_flip_vertically_interstitial_ad_id)

        if (okAdEnabled) {
            // onAdClosed matches these trigger names, so the two must stay identical.
            okAd = InterstitialAdHelper(this, this, "CameraOK", okAdUnitId)
        }

        if (retryAdEnabled) {
            retryAd = InterstitialAdHelper(this, this, "CameraRetry", retryAdUnitId)
        }

        if (flipHorizontallyAdEnabled) {
            flipHorizontallyAd = InterstitialAdHelper(this, this, "CameraFlipHorizontally", flipHorizontallyAdUnitId)
        }

        if (flipVerticallyAdEnabled) {
            flipVerticallyAd = InterstitialAdHelper(this, this, "CameraFlipVertically", flipVerticallyAdUnitId)
        }

        // Returns at once; viewfinder sizing and use case binding happen later on the main
        // executor, once the provider is ready.
        bindCamera()

        cameraExecutor = Executors.newSingleThreadExecutor()

        // Stores the complement of computeGuidelinePercent; for a 1080x2340 portrait phone that is
        // about 0.821.
        binding.recordButtonGuideline.setGuidelinePercent(1.0f - computeGuidelinePercent())
    }

    override fun onStart() {
        super.onStart()
        Log.d(logTag, "CameraActivity onStart")

        orientationListener.enable()

        // Ads are loaded on every start, but only for helpers whose flag was set in onCreate.
        if (okAdEnabled) {
            okAd?.loadInterstitialAd()
        }

        if (retryAdEnabled) {
            retryAd?.loadInterstitialAd()
        }

        if (flipHorizontallyAdEnabled) {
            flipHorizontallyAd?.loadInterstitialAd()
        }

        if (flipVerticallyAdEnabled) {
            flipVerticallyAd?.loadInterstitialAd()
        }
    }

    /**
     * Safe to call again: each call fetches the provider, unbinds every use case and binds a new
     * Preview and ImageCapture. They are built from lensFacing, flashMode and aspectRatio as those
     * stand when the listener runs.
     */
    fun bindCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            // The viewfinder is resized to match the ratio before the preview is attached; any
            // ratio other than RATIO_16_9 gets the 4:3 size.
            binding.viewFinder.updateLayoutParams {
                if (aspectRatio == AspectRatio.RATIO_16_9) {
                    width = get16By9LayoutParams().width
                    height = get16By9LayoutParams().height
                } else {
                    width = get4By3LayoutParams().width
                    height = get4By3LayoutParams().height
                }
            }

            val preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .build()
                .also {
                    it.setSurfaceProvider(binding.viewFinder.surfaceProvider)
                }

            val imageCapture = ImageCapture.Builder()
                .setFlashMode(flashMode)
                .setTargetAspectRatio(aspectRatio)
                .build()

            // If binding throws, for example because no camera matches lensFacing, the error is
            // only logged and camera and imageCapture keep their earlier values.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to camera
                camera = cameraProvider.bindToLifecycle(this, lensFacing, preview, imageCapture)
                this.imageCapture = imageCapture
            } catch (e: Exception) {
                Log.e(logTag, "Use case binding failed", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Needs capturedImageUri set and a successful decode; both are forced with !!, so a null
     * throws. The decode is given 90 % of the screen width, which is 972 px on a 1080 px screen.
     */
    fun updatePreviewImage() {
        val bitmap = BitmapDecoder(this).decode(capturedImageUri!!, resources.displayMetrics.widthPixels * 0.9f)!!

        if (verticalFlip) {
            var flippedVerticallyBitmap = Bitmap.createBitmap(
                bitmap.width,
                bitmap.height,
                Bitmap.Config.ARGB_8888
            )
            var canvas = Canvas(flippedVerticallyBitmap)
            val matrixLeftRight = Matrix()
            // Scaling by -1 and then shifting by the width maps x to width - x, so the mirror
            // image lands back inside the bitmap; with width 800, x = 100 ends at 700.
            matrixLeftRight.setScale(-1f, 1f)
            matrixLeftRight.postTranslate(bitmap.width.toFloat(), 0f)
            // Draw the flipped image onto the bitmap
            canvas.drawBitmap(bitmap, matrixLeftRight, null)

            if (horizontalFlip) {
                val flippedBothBitmap = Bitmap.createBitmap(
                    flippedVerticallyBitmap.width,
                    flippedVerticallyBitmap.height,
                    Bitmap.Config.ARGB_8888
                )

                canvas = Canvas(flippedBothBitmap)
                val matrixUpBottom = Matrix()
                // Scaling y by -1 and then shifting by the height maps y to height - y; combined
                // with the left-right mirror above, this turns the photo 180 degrees.
                matrixUpBottom.setScale(1f, -1f)
                matrixUpBottom.postTranslate(0f, flippedVerticallyBitmap.height.toFloat())
                // Draw the flipped image onto the bitmap
                canvas.drawBitmap(flippedVerticallyBitmap, matrixUpBottom, null)

                flippedVerticallyBitmap = flippedBothBitmap
            }

            binding.photoEditView.setImageBitmap(flippedVerticallyBitmap)
        } else {
            // Without verticalFlip the view gets Bitmap.createBitmap of the source, or a
            // top-to-bottom mirror when horizontalFlip is set.
            var flippedUpDownBitmap = Bitmap.createBitmap(bitmap)
            if (horizontalFlip) {
                flippedUpDownBitmap = Bitmap.createBitmap(
                    bitmap.width,
                    bitmap.height,
                    Bitmap.Config.ARGB_8888
                )

                val canvas = Canvas(flippedUpDownBitmap)
                val matrixUpBottom = Matrix()
                matrixUpBottom.setScale(1f, -1f)
                matrixUpBottom.postTranslate(0f, bitmap.height.toFloat())
                // Draw the flipped image onto the bitmap
                canvas.drawBitmap(bitmap, matrixUpBottom, null)
            }

            binding.photoEditView.setImageBitmap(flippedUpDownBitmap)
        }
    }

    override fun onStop() {
        super.onStop()

        Log.d(logTag, "CameraActivity onStop")

        // Pairs with the enable call in onStart.
        orientationListener.disable()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onAdClosed(trigger: String) {
        // Each trigger matches a name given to a helper in onCreate, and an unknown trigger does
        // nothing. Retry and the flips reload their ad for the next tap; OK does not, because
        // returnToEditor finishes the activity.
        when (trigger) {
            "CameraOK" -> returnToEditor()
            "CameraRetry" -> {
                retryCapture()
                retryAd?.loadInterstitialAd()
            }
            "CameraFlipHorizontally" -> {
                horizontalFlip = !horizontalFlip
                updatePreviewImage()
                flipHorizontallyAd?.loadInterstitialAd()
            }
            "CameraFlipVertically" -> {
                verticalFlip = !verticalFlip
                updatePreviewImage()
                flipVerticallyAd?.loadInterstitialAd()
            }
        }
    }

    private fun retryCapture() {
        previewMode = false
        // INVISIBLE hides the photo layout but keeps its space in the layout.
        binding.previewLayout.visibility = View.INVISIBLE
        // The URI's path is used as a file path, and the result of delete is ignored, so a missing
        // file raises no error.
        File(capturedImageUri!!.path).delete() // delete saved image
        capturedImageUri = null

        verticalFlip = false
        horizontalFlip = false

        // Rebinds so that a live preview and a new ImageCapture are ready for the next shot.
        bindCamera()
    }

    private fun returnToEditor() {
        val intent = Intent(this@CameraActivity, EditorActivity::class.java)
        // The flips only change the shown bitmap, not the file, so the caller receives them as
        // separate flags next to the URI string.
        intent.putExtra("CAMERA_IMAGE_PATH", capturedImageUri.toString())
        intent.putExtra("VERTICAL_FLIP", verticalFlip)
        intent.putExtra("HORIZONTAL_FLIP", horizontalFlip)
        // The intent names EditorActivity but serves only as result data here; setResult does not
        // start that activity.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Works on a copy of the root's current constraints. With 4:3, the app area starts after the
     * header. With 16:9, it starts at the parent's edge so the taller preview has room.
     */
    fun applyConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        // In portrait, the app area's top edge moves and its start and end are pinned to the
        // parent. In landscape, its start edge moves and its top and bottom are pinned.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (aspectRatio == AspectRatio.RATIO_4_3) {
                constraintSet.connect(
                    R.id.constraintLayoutCameraApp,
                    ConstraintSet.TOP,
                    R.id.constraintLayoutCameraHeader,
                    ConstraintSet.BOTTOM
                )
            } else {
                constraintSet.connect(
                    R.id.constraintLayoutCameraApp,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
            }
            constraintSet.connect(
                R.id.constraintLayoutCameraApp,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                R.id.constraintLayoutCameraApp,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
        }
        else {
            if (aspectRatio == AspectRatio.RATIO_4_3) {
                constraintSet.connect(
                    R.id.constraintLayoutCameraApp,
                    ConstraintSet.START,
                    R.id.constraintLayoutCameraHeader,
                    ConstraintSet.END
                )
            } else {
                constraintSet.connect(
                    R.id.constraintLayoutCameraApp,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
            }
            constraintSet.connect(
                R.id.constraintLayoutCameraApp,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                R.id.constraintLayoutCameraApp,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
        }

        // Writes the edited set back to the root, then clears appLayout's own constraint set and
        // asks for a new layout pass.
        constraintSet.applyTo(binding.root)
        binding.appLayout.setConstraintSet(null)
        binding.appLayout.requestLayout()
    }
}
