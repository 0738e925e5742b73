/*
 * Shows a finished image read from an app-private file named by the "FINAL_IMAGE" extra, and
 * offers back, home, save and share actions, some of which can be gated by interstitial ads.
 * onCreate reads on/off flags and ad unit ids from string resources and creates an ad helper only
 * for each enabled action. onStart then loads those ads. An action either runs at once or shows
 * its ad, and onAdClosed runs the action when the ad's trigger string comes back. The
 * shareAdPending flag carries a share ad over to the next onResume.
 */
package com.pridetix.logomakerdesign

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.ads.AdCounter
import app.ads.BannerAdHelper
import app.ads.InterstitialAdHelper
import app.ads.SmallNativeAdHelper
import actions.IndexedClickListener
import app.callbacks.CallbackDispatcher
import app.ui.BackPressCallback
import app.ui.FinalButtonClickListener
import db.ActivityFinalBinding
import listeners.ClickListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FinalActivity : AppCompatActivity(), InterstitialAdHelper.InterstitialCloseListener {

    lateinit var binding: ActivityFinalBinding
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Stays null until the file named by the extra decodes in onCreate; while null, saving does
     * nothing.
     */
    var finalBitmap: Bitmap? = null
    var imageUri: Uri? = null
    lateinit var bannerAdHelper: BannerAdHelper
    var smallNativeAdHelper: SmallNativeAdHelper? = null

    /**
     * Each flag is true only when its string resource is exactly "true"; the matching helper is
     * created only in that case and is otherwise left null.
     */
    var isBackAdEnabled = false
    var isHomeAdEnabled = false
    var isSaveAdEnabled = false
    var isShareAdEnabled = false
    /**
     * Read and cleared in onResume, so a pending share ad is shown at most once per time the flag
     * is set.
     */
    var shareAdPending = false

    var backInterstitialAd: InterstitialAdHelper? = null
    var homeInterstitialAd: InterstitialAdHelper? = null
    var saveInterstitialAd: InterstitialAdHelper? = null
    var shareInterstitialAd: InterstitialAdHelper? = null
    val logTag = "TSTLOG_FINAL_ACTIVITY"

    companion object {
        const val INITIAL_COUNT = 0
    }

    // -----------------------------
    // Activity Result Launcher
    // -----------------------------
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackDispatcher(this, 13)
    )

    // -----------------------------
    // Navigation Helpers
    // -----------------------------
    fun openMainActivity() {
        // CLEAR_TASK with NEW_TASK empties the current task, so MainActivity starts as the only
        // activity; finish() also ends this screen in case it outlives the clear.
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("EXIT", true)
            putExtra("IS_FROM_FINAL", true)
        }
        startActivity(intent)
        finish()
    }

    // -----------------------------
    // Button Handlers / Listeners
    // -----------------------------
    fun handleBackButton() {
        val label = "final_back"
        // The returned bundle is extended with a content type and logged as a select_item event
        // before the ad decision.
        val bundle = androidx.activity.result.c_2.e(logTag, "screenTag", "item_id", label, "item_name", label)
        bundle.putString("content_type", "Button")
        firebaseAnalytics.logEvent("select_item", bundle)
        Log.d(logTag, "$label click")

        // Decide if ad should be shown
        var shouldShowAd = false
        // The click counter advances only while the back ad is enabled and loaded, so clicks made
        // with no ready ad do not count toward the schedule.
        if (isBackAdEnabled && backInterstitialAd?.isAdReady() == true) {
            // Both resources must parse as integers. frequency must also be non-zero, because the
            // remainder is taken once the count passes firstAppearance.
            val firstAppearance = getString(R.string.final_back_interstitial_ad_first_appearance).toInt()
            val frequency = getString(R.string.final_back_interstitial_ad_frequency).toInt()
            val clickCount = AdCounter.finalBackCount
            // With firstAppearance 2 and frequency 3, counts 0 and 1 show nothing, 2 shows an ad,
            // 3 and 4 show nothing, and 5 shows an ad again.
            if (clickCount >= firstAppearance &&
                (clickCount == firstAppearance ||
                        (clickCount - firstAppearance) % frequency == 0)
            ) {
                shouldShowAd = true
            }
            AdCounter.finalBackCount = clickCount + 1
        }

        // When the ad is shown, finishing is deferred to onAdClosed with trigger "FinalBack".
        if (shouldShowAd) backInterstitialAd?.showInterstitialAd() else finish()
    }

    // -----------------------------
    // Utilities
    // -----------------------------
    fun saveImageToGallery() {
        val bitmap = finalBitmap
        if (bitmap != null) {
            // API 28 and lower write a real file under the public DCIM folder, while API 29 and
            // higher go through MediaStore with a relative path instead.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                val dcmFolder = File(
                    "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)?.absolutePath}/${getString(R.string.album_save_folder_name)}"
                )
                if (!dcmFolder.exists()) dcmFolder.mkdirs()
                // The name is a timestamp to the second, so two saves in the same second produce
                // the same path and the second write replaces the first.
                val outputFileName = "${dcmFolder}/${SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())}.jpg"
                try {
                    val outputStream = FileOutputStream(outputFileName)
                    // The JPEG is fully encoded into memory at quality 100 before any byte reaches
                    // the file, so a compress failure leaves nothing half written from the
                    // encoder.
                    with(ByteArrayOutputStream()) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                        writeTo(outputStream)
                        outputStream.flush()
                        outputStream.close()
                    }
                    Toast.makeText(this, "Image saved successfully!", Toast.LENGTH_SHORT).show()
                    // The scan makes the new file visible to gallery apps. Without it, the file
                    // exists on disk but does not appear in media queries.
                    MediaScannerConnection.scanFile(this, arrayOf(outputFileName), null, null)
                } catch (_: IOException) {
                    // A partly written file is removed and the user is told.
                    File(outputFileName).delete()
                    Toast.makeText(this, "Image could not be saved!", Toast.LENGTH_SHORT).show()
                }
            } else {
                val imageFileName = "${SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())}.jpg"
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/${getString(R.string.album_save_folder_name)}")
                }
                // If insert returns null or no stream opens, the method ends with no toast and no
                // entry to clean up.
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let {
                    contentResolver.openOutputStream(it)?.use { stream ->
                        try {
                            with(ByteArrayOutputStream()) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                                writeTo(stream)
                                stream.flush()
                                stream.close()
                                Toast.makeText(this@FinalActivity, "Image saved successfully!", Toast.LENGTH_SHORT).show()
                            }
                        } catch (_: IOException) {
                            // The entry inserted for the image is removed and the user is told.
                            contentResolver.delete(it, null, null)
                            Toast.makeText(this@FinalActivity, "Image could not be saved!", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    // -----------------------------
    // Ad Listeners
    // -----------------------------
    override fun onAdClosed(trigger: String) {
        // The trigger strings match those passed to the helpers in onCreate, and any other value
        // is ignored. Back, home and save run their postponed action here. Closing the share ad
        // only reloads that ad for its next showing.
        when (trigger) {
            "FinalBack" -> finish()
            "FinalHome" -> openMainActivity()
            "FinalSave" -> saveImageToGallery()
            "FinalShare" -> shareInterstitialAd?.loadInterstitialAd()
        }
    }

    // -----------------------------
    // Lifecycle
    // -----------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "FinalActivity onCreate")

        binding = ActivityFinalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The listeners receive this activity and an index, and route button clicks back into the
        // activity's methods.
        binding.btnBackFinal.setOnClickListener(FinalButtonClickListener(this, 0))
        binding.btnHomeFinal.setOnClickListener(ClickListener(this, 1))
        binding.btnSaveFinal.setOnClickListener(IndexedClickListener(this, 3))
        binding.btnShareFinal.setOnClickListener(FinalButtonClickListener(this, 1))

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        firebaseAnalytics = Firebase.analytics

        // Initialize ads and interstitial helpers
        isBackAdEnabled = getString(R.string.final_back_interstitial_ad_is_enabled) == "true"
        val backAdUnitId = getString(R.string.final_back_interstitial_ad_id)
        isHomeAdEnabled = getString(R.string.final_home_interstitial_ad_is_enabled) == "true"
        val homeAdUnitId = getString(R.string.final_home_interstitial_ad_id)
        isSaveAdEnabled = getString(R.string.final_save_interstitial_ad_is_enabled) == "true"
        val saveAdUnitId = getString(R.string.final_save_interstitial_ad_id)
        isShareAdEnabled = getString(R.string.final_share_interstitial_ad_is_enabled) == "true"
        val shareAdUnitId = getString(R.string.final_share_interstitial_ad_id)

        // Every helper gets this activity as its close listener, so all four ads report back
        // through onAdClosed with their own trigger.
        if (isBackAdEnabled) backInterstitialAd = InterstitialAdHelper(this, this, "FinalBack", backAdUnitId)
        if (isHomeAdEnabled) homeInterstitialAd = InterstitialAdHelper(this, this, "FinalHome", homeAdUnitId)
        if (isSaveAdEnabled) saveInterstitialAd = InterstitialAdHelper(this, this, "FinalSave", saveAdUnitId)
        if (isShareAdEnabled) shareInterstitialAd = InterstitialAdHelper(this, this, "FinalShare", shareAdUnitId)

        if (getString(R.string.final_native_ad_is_shown) == "true") {
            val nativeAdUnitId = getString(R.string.final_native_ad_id)
            smallNativeAdHelper = SmallNativeAdHelper(this, binding.smallNativeAdFinalFrame, nativeAdUnitId)
            smallNativeAdHelper?.loadAd()
        }

        bannerAdHelper = BannerAdHelper(this)
        val bottomBannerVisible = getString(R.string.final_bottom_banner_ad_is_shown) == "true"
        val topBannerVisible = getString(R.string.final_top_banner_ad_is_shown) == "true"
        // A banner that is turned off is set to GONE so it takes no layout space.
        if (bottomBannerVisible) BannerAdHelper.loadBannerAd(binding.bannerAdBottomFinal) else binding.bannerAdBottomFinal.visibility = View.GONE
        if (topBannerVisible) BannerAdHelper.loadBannerAd(binding.bannerAdTopFinal) else binding.bannerAdTopFinal.visibility = View.GONE

        // Load final image
        val finalImageFileName = intent.getStringExtra("FINAL_IMAGE")
        try {
            // openFileInput reads from the app's internal files directory. A missing extra or
            // missing file lands in the catch, leaves finalBitmap null and shows no image.
            openFileInput(finalImageFileName).apply {
                finalBitmap = BitmapFactory.decodeStream(this)
                close()
            }
            // Glide is given the already decoded bitmap, so the view shows exactly what save will
            // later write.
            Glide.with(this)
                .load(finalBitmap)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(binding.imgLogoFinal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "FinalActivity onResume")
        if (shareAdPending) {
            // Shown on return to this screen. The flag is cleared even when no share helper
            // exists, so it cannot trigger later.
            shareInterstitialAd?.showInterstitialAd()
            shareAdPending = false
        }
        smallNativeAdHelper?.apply {
            if (!isAdDoneLoading) {
                // Inside this branch isAdDoneLoading is already false, so shouldLoad comes down to
                // whether no native ad is held yet. The log prints shouldLoad under the
                // isAdDoneLoading label.
                val shouldLoad = !isAdDoneLoading && currentNativeAd == null
                Log.d("TSTLOG_SMALL_NATIVE_AD_HELPER", "SmallNativeAdHelper isAdDoneLoading: $shouldLoad")
                if (shouldLoad) loadAd()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(logTag, "FinalActivity onStart")
        // Runs on every start, so ads are requested again each time the user returns from another
        // activity, not only on first creation.
        if (isBackAdEnabled) backInterstitialAd?.loadInterstitialAd()
        if (isHomeAdEnabled) homeInterstitialAd?.loadInterstitialAd()
        if (isSaveAdEnabled) saveInterstitialAd?.loadInterstitialAd()
        if (isShareAdEnabled) shareInterstitialAd?.loadInterstitialAd()
    }

    override fun onDestroy() {
        // The small native ad shown last is released with the screen.
        smallNativeAdHelper?.currentNativeAd?.destroy()
        super.onDestroy()
    }
}
