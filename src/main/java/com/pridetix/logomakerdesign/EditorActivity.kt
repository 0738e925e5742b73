/*
 * Runs the logo editor screen: a canvas that layers a background image under stickers (logos,
 * photos, text), driven by a tool bar whose background and logo tools open a category list and a
 * sample list in two RecyclerViews. Adapters, dialogs and ad helpers call back into the listener
 * methods here; a chosen sample either sets the background view or goes to the StickerController,
 * which owns the sticker views. Many actions first pass an interstitial gate whose counters live
 * in AdCounter; when an ad shows, the action is parked in a pending field and finished in
 * onAdClosed by trigger string. Locked content is unlocked through a rewarded-ad dialog and stored
 * in the UNLOCKED_CONTENT preferences, and whether the on-demand asset pack is installed picks the
 * resource arrays and adapters. Done draws the canvas frame into a private PNG and opens
 * FinalActivity.
 */
package com.pridetix.logomakerdesign

import app.ads.AdCounter
import app.ads.InterstitialAdHelper
import app.ads.RewardedAd
import app.ads.RewardedAdDialog
import bb.StickerController
import customclasses.TextStickerInfo
import stickers.StickerStyle
import db.EditorBinding
import fragments.TextFragment
import fb.CategoryAdapter
import fb.SampleAdapter
import gb.LogoCategoryAdapter
import gb.LogoSampleAdapter
import imaging.BitmapDecoder
import hb.DrawableLoader
import app.ui.AssetPackListener
import app.ui.CellularNetworkCallback
import app.ui.WifiNetworkCallback
import com.pridetix.logomakerdesign.customview.ImageZoomView

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.ktx.requestFetch
import com.google.android.play.core.ktx.requestPackStates
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.launch


/**
 * Implements the listener interfaces of its adapters, dialogs, ad helpers, zoom view and sticker
 * controller, so each of their callbacks lands on this one instance and shares its fields.
 */
class EditorActivity : AppCompatActivity(),
    CategoryAdapter.CategoryListener, SampleAdapter.SampleListener, ImageZoomView.ZoomListener,
    InterstitialAdHelper.InterstitialCloseListener, TextFragment.OnTextDoneListener,
    StickerController.StickerListener, LogoSampleAdapter.LogoSampleListener,
    LogoCategoryAdapter.LogoCategoryListener, RewardedAdDialog.RewardedAdDialogListener,
    RewardedAd.RewardedAdListener {

    /**
     * Tag for the Log.d calls of this class; the asset pack error log uses its own tag.
     */
    private val logTag = "TSTLOG_EDITOR_ACTIVITY"

    // 1 = no panel open, 3 = background panel open
    private var selectedTool = 1

    // [categoryPos, samplePos]; -1 = no selection
    private val bgdSelection = intArrayOf(-1, -1)

    /**
     * Picture path of a background sample whose loading was deferred because the background
     * interstitial was shown; onAdClosed with the EditorBGD trigger loads it.
     */
    private var pendingBgdPicture = ""

    /**
     * Set by showPhotoDialog; the camera and gallery result handlers read it to decide whether the
     * picked image becomes the background or a new photo sticker.
     */
    var currentMode = EditorMode.Background

    /**
     * Result of CameraActivity goes to handleCameraResult without a result code check; a result
     * with no data or no path extra changes nothing there.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleCameraResult(result.data) }

    /**
     * System picker result; the picked URI is result.data?.data, which is null when nothing was
     * picked, and handleGalleryResult ignores null.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> handleGalleryResult(result.data?.data) }

    /**
     * Only asks for the camera permission; the grant result is not acted on, so after granting the
     * user taps the camera button again to open the camera.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {}

    /**
     * Name of the Play asset pack; its presence, checked in onCreate, switches the editor to the
     * full resource arrays and to CategoryAdapter and SampleAdapter.
     */
    private val assetPackName = "on_demand_asset_pack"

    /**
     * Wi-Fi and cellular requests paired with their callbacks; onResume registers and onPause
     * unregisters them, and only while the asset pack is not installed.
     */
    private val wifiRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
    private val wifiCallback = WifiNetworkCallback(this)
    private val cellularRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
    private val cellularCallback = CellularNetworkCallback(this)
    /**
     * Registered with the AssetPackManager only when getAssetPackStatesAndFetch gets a state for
     * the pack, and unregistered in onDestroy.
     */
    private val assetPackListener = AssetPackListener(this)

    /**
     * Inflated in onCreate before any listener is attached; reading it earlier throws
     * UninitializedPropertyAccessException, as for any lateinit.
     */
    lateinit var binding: EditorBinding

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private var bgdCategoryIndex = 0
    private var logoCategoryIndex = 0

    /**
     * Created near the end of onCreate; showBackgroundPanel there is the first user of it, and
     * click handlers only run after onCreate returns.
     */
    private lateinit var stickerController: StickerController
    /**
     * UNLOCKED_CONTENT preferences, set in onCreate; keys are the content ids built in
     * onLockedSampleClicked and onLockedCategoryClicked, and onContentUnlocked writes true under
     * them. The full adapters also receive it.
     */
    private var unlockedContentPrefs: SharedPreferences? = null

    /**
     * Each interstitial helper exists only when its enabled flag from onCreate is true. onAdClosed
     * handles the EditorBGD, EditorBack, EditorDone and EditorLogo triggers; the image and photo
     * ads match no branch there, since applyPickedBitmap has already done their action before
     * showing them.
     */
    private var backInterstitial: InterstitialAdHelper? = null
    private var doneInterstitial: InterstitialAdHelper? = null
    private var bgdInterstitial: InterstitialAdHelper? = null
    private var logoInterstitial: InterstitialAdHelper? = null
    private var imageInterstitial: InterstitialAdHelper? = null
    private var photoInterstitial: InterstitialAdHelper? = null

    /**
     * Rewarded ads, created in onCreate only when enabled; onRewardGranted shows the one matching
     * a content type, and onRewardedTrigger reloads one by trigger.
     */
    private var backgroundRewarded: RewardedAd? = null
    private var logoRewarded: RewardedAd? = null
    private var backgroundCategoryRewarded: RewardedAd? = null
    private var logoCategoryRewarded: RewardedAd? = null

    /**
     * Filled from string resources in onCreate; a flag is true only when its resource is exactly
     * "true".
     */
    private var isBackAdEnabled = false
    private var isDoneAdEnabled = false
    private var isBgdAdEnabled = false
    private var isLogoAdEnabled = false
    private var isImageAdEnabled = false
    private var isPhotoAdEnabled = false

    private var isBackgroundRewardedEnabled = false
    private var isStickersRewardedEnabled = false
    private var isBackgroundCategoryRewardedEnabled = false
    private var isStickersCategoryRewardedEnabled = false

    /**
     * Category whose samples load after the logo interstitial closes; set only when that ad is
     * shown.
     */
    private var pendingLogoCategory = 0
    /**
     * Public flag cleared to false on every onResume.
     */
    var resumeHandled = false

    /**
     * Set in onCreate from the application context; serves the install check, the fetch and the
     * listener registration.
     */
    private lateinit var assetPackManager: AssetPackManager

    /**
     * Public state fields; this class writes isAssetPackDialogShown only as false when the
     * download dialog closes, and assetPackInstalled only once in onCreate.
     */
    var isWifiConnected = false
    var isAssetPackDialogShown = false
    var isCellularConnected = false
    var assetPackInstalled = false

    /**
     * Decides whether a chosen picture becomes the background or a sticker; its name is also built
     * into content ids and types, for example Logo_1_4 and LogoCategory.
     */
    enum class EditorMode { Logo, Background }

    /**
     * Places a decoded camera or gallery bitmap: in Background mode it swaps to the user image
     * view and clears the sample selection; in Logo mode it adds a new photo sticker. The matching
     * ad counter advances only when its ad is enabled and loaded, and skipAd stops the ad from
     * showing but not the counting.
     */
    private fun applyPickedBitmap(bitmap: Bitmap, mode: EditorMode, skipAd: Boolean) {
        var shouldShowAd = false
        if (mode == EditorMode.Background) {
            binding.imgLogoEditor.visibility = View.INVISIBLE
            binding.userBgdImageLayout.visibility = View.VISIBLE
            binding.userBgdImageLayout.setImageBitmap(bitmap)
            // bgdSelection is the same array object the background sample adapter got in
            // loadSamplesForCategory, so resetting it to -1,-1 and refreshing the list leaves no
            // sample marked.
            bgdSelection[0] = -1
            bgdSelection[1] = -1
            binding.rcvSamplesEditor.adapter?.notifyDataSetChanged()
            if (isPhotoAdEnabled && photoInterstitial?.isAdReady() == true) {
                val first = getString(R.string.editor_bgd_photo_interstitial_ad_first_appearance).toInt()
                val freq = getString(R.string.editor_bgd_photo_interstitial_ad_frequency).toInt()
                // Show on the first appearance and then every `freq` times after it
                shouldShowAd = first <= AdCounter.photoCount && (first == AdCounter.photoCount || (AdCounter.photoCount - first) % freq == 0)
                // With first = 2 and freq = 3: counts 0 and 1 show nothing, 2 shows, 3 and 4 do
                // not, and 5 shows since (5 - 2) % 3 == 0. The counter is bumped after the check,
                // so the first use is count 0, and being held in AdCounter it carries across
                // instances of this activity.
                AdCounter.photoCount++
            }
            if (shouldShowAd && !skipAd) {
                photoInterstitial?.showInterstitialAd()
            }
        } else {
            // Photo stickers get false as the third argument (onTextDone passes true for text) and
            // position -1,-1, so they point at no sample in the logo lists.
            val sticker = StickerStyle(stickerController.context, stickerController, false, intArrayOf(-1, -1))
            sticker.setCameraPicture(bitmap)
            stickerController.addSticker(sticker)
            // Resets the image tool icon that its touch listener made active on press.
            binding.btnImageEditor.setImageResource(R.drawable.image_btn)
            if (isImageAdEnabled && imageInterstitial?.isAdReady() == true) {
                val first = getString(R.string.editor_image_interstitial_ad_first_appearance).toInt()
                val freq = getString(R.string.editor_image_interstitial_ad_frequency).toInt()
                shouldShowAd = first <= AdCounter.imageCount && (first == AdCounter.imageCount || (AdCounter.imageCount - first) % freq == 0)
                AdCounter.imageCount++
            }
            if (shouldShowAd && !skipAd) {
                imageInterstitial?.showInterstitialAd()
            }
        }
    }

    /**
     * In Background mode the background tool keeps its active icon, since its panel is still open;
     * otherwise the image tool icon, made active on press, is reset.
     */
    private fun hidePhotoDialog() {
        binding.constraintLayoutPhotoDialogScreen.visibility = View.GONE
        if (currentMode == EditorMode.Background) binding.btnBgdEditor.setImageResource(R.drawable.bgd_btn_active)
        else binding.btnImageEditor.setImageResource(R.drawable.image_btn)
    }

    /**
     * Returns to the no-panel state with both lists hidden, all tool icons inactive and both
     * category indexes at 0. Runs when the active tool is tapped again or when loadPickedImage is
     * asked to.
     */
    private fun closePanels() {
        selectedTool = 1
        resetToolIcons()
        logoCategoryIndex = 0
        bgdCategoryIndex = 0
        binding.rcvCategoryEditor.visibility = View.GONE
        binding.rcvSamplesEditor.visibility = View.GONE
    }

    private fun resetToolIcons() {
        binding.btnBgdEditor.setImageResource(R.drawable.bgd_btn)
        binding.btnLogoEditor.setImageResource(R.drawable.logo_btn)
        binding.btnTextEditor.setImageResource(R.drawable.text_btn)
        binding.btnImageEditor.setImageResource(R.drawable.image_btn)
    }

    /**
     * Draws the canvas frame at its current size into a new bitmap, after clearing the sticker
     * selection. createBitmap sits outside the try, so a frame with zero width or height throws
     * before the catch. The PNG goes to app-private storage as bitmap.png, overwriting any earlier
     * export, and only that file name is passed in FINAL_IMAGE.
     */
    private fun exportDesign() {
        stickerController.clearSelection()
        val bmp = createBitmap(binding.frmImageLayout.width, binding.frmImageLayout.height)
        val canvas = Canvas(bmp)
        binding.frmImageLayout.draw(canvas)
        try {
            openFileOutput("bitmap.png", MODE_PRIVATE).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            bmp.recycle()
            val intent = Intent(this, FinalActivity::class.java)
            intent.putExtra("FINAL_IMAGE", "bitmap.png")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.export_failed_toast), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Asks Play for the pack state inside lifecycleScope, so the request is cancelled when the
     * activity is destroyed. When a state comes back, the listener is registered before the fetch
     * starts, so it is in place for the download's updates; a null state skips both without a
     * message. Any exception shows a toast and logs its message.
     */
    fun getAssetPackStatesAndFetch() {
        lifecycleScope.launch {
            try {
                val packStates = assetPackManager.requestPackStates(listOf(assetPackName))
                val state: AssetPackState? = packStates.packStates()[assetPackName]
                if (state != null) {
                    assetPackManager.registerListener(assetPackListener)
                    val toFetch = ArrayList<String>()
                    toFetch.add(assetPackName)
                    assetPackManager.requestFetch(toFetch)
                }
            } catch (e: Exception) {
                Toast.makeText(this@EditorActivity, getString(R.string.asset_pack_failed_toast), Toast.LENGTH_LONG).show()
                e.message?.let { errMsg -> Log.d("ASSET_PACK", errMsg) }
            }
        }
    }

    /**
     * Shared by the back button and the system back callback. A visible asset pack dialog is
     * closed first and takes the whole back press; otherwise the activity finishes, either at once
     * or when the back interstitial closes through onAdClosed with EditorBack.
     */
    private fun handleBackClick() {
        firebaseAnalytics.logEvent("select_item") {
            param("item_id", "editor_back")
            param("item_name", "editor_back")
            param("content_type", "Button")
        }
        Log.d(logTag, "editor_back click")

        if (binding.assetPack.constraintLayoutNeedToDownloadAssetPack.visibility == View.VISIBLE) {
            binding.assetPack.constraintLayoutNeedToDownloadAssetPack.visibility = View.INVISIBLE
            isAssetPackDialogShown = false
            return
        }

        var shouldShow = false
        if (isBackAdEnabled && backInterstitial?.isAdReady() == true) {
            val first = getString(R.string.editor_back_interstitial_ad_first_appearance).toInt()
            val freq = getString(R.string.editor_back_interstitial_ad_frequency).toInt()
            // Same first-appearance and frequency rule as the photo ad; when the ad is disabled or
            // not ready the counter stays put and the screen finishes at once.
            shouldShow = first <= AdCounter.backCount && (first == AdCounter.backCount || (AdCounter.backCount - first) % freq == 0)
            AdCounter.backCount++
        }
        if (shouldShow) {
            backInterstitial?.showInterstitialAd()
        } else {
            finish()
        }
    }

    /**
     * Decodes the URI synchronously on the calling thread, passing the screen width in pixels as a
     * float; only the UI steps run inside the coroutine. A null decode result leaves the dialog,
     * panels and canvas unchanged.
     */
    fun loadPickedImage(uri: Uri, mode: EditorMode, hideDialog: Boolean, closePanelsAfter: Boolean, skipAd: Boolean) {
        val bitmap = BitmapDecoder(this)
            .decode(uri, resources.displayMetrics.widthPixels.toFloat())
        lifecycleScope.launch {
            if (bitmap == null) return@launch
            if (hideDialog) hidePhotoDialog()
            if (closePanelsAfter) closePanels()
            applyPickedBitmap(bitmap, mode, skipAd)
        }
    }

    /** The background tool's active icon, as showBackgroundPanel and hidePhotoDialog set it. */
    fun highlightBackgroundButton() = binding.btnBgdEditor.setImageResource(R.drawable.bgd_btn_active)

    private fun handleCameraResult(data: Intent?) {
        // The shot's URI comes as the CAMERA_IMAGE_PATH extra; a result without it returns without change.
        val uri = Uri.parse(data?.getStringExtra("CAMERA_IMAGE_PATH") ?: return)
        // From a camera result the photo dialog is hidden, panels stay open and the ad may show.
        loadPickedImage(uri, currentMode, true, false, false)
    }

    private fun handleGalleryResult(uri: Uri?) {
        if (uri == null) return
        loadPickedImage(uri, currentMode, true, false, false)
    }

    /**
     * Toggles the background panel: if it is open (selectedTool 3) everything closes; otherwise
     * the background tool is highlighted, the category adapter matching the pack state is set and
     * the sample list is hidden. With selectFirstCategory, category 0 is chosen at once, through
     * onLogoCategorySelected when the pack is installed and onCategorySelected when it is not;
     * each reads its own category list to see if that index is the photo entry.
     */
    private fun showBackgroundPanel(selectFirstCategory: Boolean) {
        stickerController.clearSelection()
        if (selectedTool == 3) {
            closePanels()
        } else {
            selectedTool = 3
            resetToolIcons()
            binding.btnBgdEditor.setImageResource(R.drawable.bgd_btn_active)
            bgdCategoryIndex = 0
            binding.rcvCategoryEditor.adapter = if (assetPackInstalled) {
                CategoryAdapter(this, this, EditorMode.Background, 0, unlockedContentPrefs)
            } else {
                LogoCategoryAdapter(this, this, EditorMode.Background)
            }
            binding.rcvCategoryEditor.visibility = View.VISIBLE
            binding.rcvSamplesEditor.visibility = View.GONE
            if (selectFirstCategory) {
                if (assetPackInstalled) onLogoCategorySelected(0, EditorMode.Background)
                else onCategorySelected(0, EditorMode.Background)
            }
        }
    }

    /**
     * Only records the mode and shows the camera and gallery chooser; the later result reads
     * currentMode.
     */
    private fun showPhotoDialog(mode: EditorMode) {
        currentMode = mode
        binding.constraintLayoutPhotoDialogScreen.visibility = View.VISIBLE
    }

    /**
     * Opens the text dialog for new text with the first entry of color_array as color id, or -1
     * when that entry is not a resource, and 1 as the second value. The controller's current
     * sticker goes along; onTextDone edits in place only when the sticker it receives is already a
     * key in textMap.
     */
    private fun showTextEditor() {
        val textColors = resources.obtainTypedArray(R.array.color_array)
        val colorResId = textColors.getResourceId(0, -1)
        textColors.recycle()
        val textInfo = TextStickerInfo(colorResId, 1)
        val frag = TextFragment()
        val args = Bundle()
        args.putSerializable("TEXT_INFO", textInfo)
        frag.arguments = args
        frag.stickerStyle = stickerController.currentSticker
        frag.show(supportFragmentManager, "TextFragment")
    }

    /**
     * Shows the sample image view above the user photo view and has Glide load, asynchronously,
     * whatever DrawableLoader returns for the path into imgLogoEditor.
     */
    private fun loadBackgroundImage(picturePath: String) {
        binding.imgLogoEditor.visibility = View.VISIBLE
        binding.userBgdImageLayout.visibility = View.INVISIBLE
        Glide.with(this)
            .load(DrawableLoader.load(this, picturePath))
            .into(binding.imgLogoEditor)
    }

    /**
     * Fills the sample list for one category. The outer typed array, chosen by pack state and
     * mode, maps a category index to an inner array resource that the adapter receives. Background
     * lists share bgdSelection for their marked sample; logo lists get samplePositions, rebuilt
     * from every sticker's categoryAndSamplePos on each call, so stickers placed from [0,2] and
     * [1,4] give a list of those two arrays.
     */
    private fun loadSamplesForCategory(category: Int, mode: EditorMode) {
        val array = if (assetPackInstalled) {
            if (mode == EditorMode.Background) resources.obtainTypedArray(R.array.bgd_icon_array)
            else resources.obtainTypedArray(R.array.logo_icon_array)
        } else {
            if (mode == EditorMode.Background) resources.obtainTypedArray(R.array.bgd_icon_array_initial)
            else resources.obtainTypedArray(R.array.logo_icon_array_initial)
        }
        // getResourceId returns 0 when the index holds no resource, so the adapter then gets id 0.
        val innerId = array.getResourceId(category, 0)
        // Cleared in both modes, so after a background list is shown samplePositions stays empty
        // until the next logo list rebuilds it.
        stickerController.samplePositions.clear()
        if (mode == EditorMode.Background) {
            val bgdList = arrayListOf(bgdSelection)
            binding.rcvSamplesEditor.adapter = if (assetPackInstalled)
                SampleAdapter(this, innerId, this, mode, category, bgdList, unlockedContentPrefs)
            else LogoSampleAdapter(this, innerId, this, mode, category, bgdList)
            binding.rcvSamplesEditor.visibility = View.VISIBLE
        } else {
            for (s in stickerController.stickers) {
                stickerController.samplePositions.add(s.categoryAndSamplePos)
            }
            binding.rcvSamplesEditor.adapter = if (assetPackInstalled)
                SampleAdapter(this, innerId, this, mode, category, stickerController.samplePositions, unlockedContentPrefs)
            else LogoSampleAdapter(this, innerId, this, mode, category, stickerController.samplePositions)
            binding.rcvSamplesEditor.visibility = View.VISIBLE
        }
        array.recycle()
    }

    /**
     * Packs the locked item into the dialog's arguments. Category unlocks put the category index
     * in CONTENT_SAMPLE_POSITION and 0 in CONTENT_CATEGORY_POSITION, as onLockedCategoryClicked
     * passes them.
     */
    private fun showRewardedAdDialog(samplePos: Int, categoryPos: Int, contentId: String, contentType: String) {
        val adDialog = RewardedAdDialog()
        adDialog.arguments = Bundle().apply {
            putString("CONTENT_ID", contentId)
            putString("CONTENT_TYPE", contentType)
            putInt("CONTENT_SAMPLE_POSITION", samplePos)
            putInt("CONTENT_CATEGORY_POSITION", categoryPos)
        }
        adDialog.show(supportFragmentManager, "RewardedAdDialog")
    }

    /**
     * Sample pick from the full pack lists: the picture path is a string from the inner array that
     * bgd_array or logo_array holds for the category. A background pick records the selection at
     * once but, when the background interstitial is due, leaves loading to onAdClosed; a logo pick
     * goes to the sticker controller with its positions.
     */
    override fun onSampleSelected(samplePos: Int, categoryPos: Int, mode: EditorMode) {
        val sampleArray = if (mode == EditorMode.Background)
            resources.obtainTypedArray(R.array.bgd_array)
        else
            resources.obtainTypedArray(R.array.logo_array)
        val innerId = sampleArray.getResourceId(categoryPos, 0)
        val picturePath = resources.getStringArray(innerId)[samplePos]
        if (mode == EditorMode.Background) {
            bgdSelection[0] = categoryPos
            bgdSelection[1] = samplePos
            var shouldShow = false
            if (isBgdAdEnabled && bgdInterstitial?.isAdReady() == true) {
                val first = getString(R.string.editor_bgd_interstitial_ad_first_appearance).toInt()
                val freq = getString(R.string.editor_bgd_interstitial_ad_frequency).toInt()
                shouldShow = first <= AdCounter.bgdCount && (first == AdCounter.bgdCount || (AdCounter.bgdCount - first) % freq == 0)
                AdCounter.bgdCount++
            }
            if (shouldShow) {
                bgdInterstitial?.showInterstitialAd()
                // Read by onAdClosed with the EditorBGD trigger to load the deferred background.
                pendingBgdPicture = picturePath
            } else {
                loadBackgroundImage(picturePath)
            }
        } else {
            stickerController.setPicture(categoryPos, samplePos, picturePath)
        }
        sampleArray.recycle()
    }

    /**
     * Category pick from the initial lists used without the pack. With the
     * is_last_category_photo_before_asset_pack flag on, the last entry of bgd_categories_initial
     * opens the photo chooser: with 5 categories, index 4 shows the dialog and 0 to 3 load
     * samples. Logo categories always load samples here, with no ad gate.
     */
    override fun onCategorySelected(category: Int, mode: EditorMode) {
        if (mode == EditorMode.Background) {
            bgdCategoryIndex = category
            // Only the count is needed, so the typed array is recycled right away.
            val categories = resources.obtainTypedArray(R.array.bgd_categories_initial)
            val length = categories.length()
            categories.recycle()
            if (resources.getBoolean(R.bool.is_last_category_photo_before_asset_pack)) {
                if (category != length - 1) {
                    loadSamplesForCategory(category, mode)
                } else {
                    showPhotoDialog(EditorMode.Background)
                    binding.rcvSamplesEditor.visibility = View.GONE
                }
            } else {
                loadSamplesForCategory(category, mode)
            }
        } else {
            logoCategoryIndex = category
            loadSamplesForCategory(category, mode)
        }
    }

    /**
     * Turns edited text into a bitmap sticker. If the received sticker already keys textMap, its
     * entry is replaced and the sticker is removed from the controller and refilled from the new
     * bitmap with true as last argument; otherwise a new text sticker is created, entered in
     * textMap, added and filled with false. Both branches draw the TextView from inflateTextInfo
     * into an ARGB_8888 bitmap of its measured size and then remove that view from the
     * controller's container.
     */
    override fun onTextDone(textInfo: TextStickerInfo, sticker: StickerStyle?) {
        binding.btnTextEditor.setImageResource(R.drawable.text_btn)
        val store = stickerController.textMap
        val container = stickerController.container
        if (store.containsKey(sticker)) {
            val editedSticker = sticker!!
            if (store.containsKey(editedSticker)) store.remove(editedSticker)
            store[editedSticker] = textInfo
            val tv = stickerController.inflateTextInfo(textInfo)
            // createBitmap throws when a size is 0, so the view from inflateTextInfo must already
            // be measured.
            val bmp = Bitmap.createBitmap(tv.measuredWidth, tv.measuredHeight, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            tv.draw(c)
            val lp = FrameLayout.LayoutParams(tv.measuredWidth, tv.measuredHeight)
            stickerController.removeSticker(editedSticker)
            editedSticker.setFromBitmap(bmp, lp, textInfo.rotation, true)
            container.removeView(tv)
        } else {
            val newSticker = StickerStyle(stickerController.context, stickerController, true, intArrayOf(-1, -1))
            if (store.containsKey(newSticker)) store.remove(newSticker)
            store[newSticker] = textInfo
            val tv = stickerController.inflateTextInfo(textInfo)
            val bmp = Bitmap.createBitmap(tv.measuredWidth, tv.measuredHeight, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            tv.draw(c)
            val lp = FrameLayout.LayoutParams(tv.measuredWidth, tv.measuredHeight)
            stickerController.addSticker(newSticker)
            newSticker.setFromBitmap(bmp, lp, textInfo.rotation, false)
            container.removeView(tv)
        }
    }

    /**
     * Shows the download prompt only while the pack is missing, setting VISIBLE only when it is
     * not already visible.
     */
    override fun showAssetPackDownloadDialog() {
        if (!assetPackInstalled) {
            if (binding.assetPack.constraintLayoutNeedToDownloadAssetPack.visibility != View.VISIBLE) {
                binding.assetPack.constraintLayoutNeedToDownloadAssetPack.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Opens the text dialog with an existing sticker's text info, which may be null, and hands it
     * that sticker through stickerStyle.
     */
    override fun onTextStickerEdit(textInfo: TextStickerInfo?, sticker: StickerStyle) {
        val frag = TextFragment()
        val args = Bundle()
        args.putSerializable("TEXT_INFO", textInfo)
        frag.arguments = args
        frag.stickerStyle = sticker
        frag.show(supportFragmentManager, "TextFragment")
    }

    override fun onStickerSelected(sticker: StickerStyle) { }

    /**
     * Category pick from the full pack lists. In Background mode the last entry of bgd_categories
     * opens the photo chooser and hides the samples. A logo category is gated by the logo
     * interstitial; when it shows, the category is parked in pendingLogoCategory and its samples
     * load in onAdClosed, so the sample list is not refreshed until then.
     */
    override fun onLogoCategorySelected(category: Int, mode: EditorMode) {
        if (mode == EditorMode.Background) {
            bgdCategoryIndex = category
            val categories = resources.getStringArray(R.array.bgd_categories)
            if (category != categories.size - 1) {
                loadSamplesForCategory(category, mode)
            } else {
                showPhotoDialog(EditorMode.Background)
                binding.rcvSamplesEditor.visibility = View.GONE
            }
        } else {
            logoCategoryIndex = category
            var shouldShow = false
            if (isLogoAdEnabled && logoInterstitial?.isAdReady() == true) {
                val first = getString(R.string.editor_logo_interstitial_ad_first_appearance).toInt()
                val freq = getString(R.string.editor_logo_interstitial_ad_frequency).toInt()
                shouldShow = first <= AdCounter.logoCount && (first == AdCounter.logoCount || (AdCounter.logoCount - first) % freq == 0)
                AdCounter.logoCount++
            }
            if (shouldShow) {
                logoInterstitial?.showInterstitialAd()
                pendingLogoCategory = category
            } else {
                loadSamplesForCategory(category, mode)
            }
        }
    }

    /**
     * Sample pick from the initial arrays, which hold drawable resources rather than path strings:
     * a two-level typed array gives the drawable id, or -1 when the entry is not a resource. A
     * background pick goes straight into the sample view with no ad gate; a logo pick adds a
     * sticker that keeps its category and sample positions.
     */
    override fun onLogoSampleSelected(samplePos: Int, categoryPos: Int, mode: EditorMode) {
        val array = if (mode == EditorMode.Background) resources.obtainTypedArray(R.array.bgd_array_initial)
        else resources.obtainTypedArray(R.array.logo_array_initial)
        val innerId = array.getResourceId(categoryPos, 0)
        val inner = resources.obtainTypedArray(innerId)
        val drawableId = inner.getResourceId(samplePos, -1)
        if (mode == EditorMode.Background) {
            bgdSelection[0] = categoryPos
            bgdSelection[1] = samplePos
            binding.imgLogoEditor.visibility = View.VISIBLE
            binding.userBgdImageLayout.visibility = View.INVISIBLE
            binding.imgLogoEditor.setImageResource(drawableId)
        } else {
            val style = StickerStyle(stickerController.context, stickerController, false, intArrayOf(categoryPos, samplePos))
            style.setPicture(drawableId)
            stickerController.addSticker(style)
        }
        inner.recycle()
        array.recycle()
    }

    /**
     * Finishes the action each interstitial deferred and reloads the helper that stays in use.
     * EditorBack finishes the screen; EditorDone exports without a reload here, and onStart
     * reloads the done ad when the user comes back from FinalActivity.
     */
    override fun onAdClosed(trigger: String) {
        when (trigger) {
            "EditorBGD" -> {
                loadBackgroundImage(pendingBgdPicture)
                bgdInterstitial?.loadInterstitialAd()
            }
            "EditorBack" -> finish()
            "EditorDone" -> exportDesign()
            "EditorLogo" -> {
                loadSamplesForCategory(pendingLogoCategory, EditorMode.Logo)
                logoInterstitial?.loadInterstitialAd()
            }
        }
    }

    /**
     * Reloads the rewarded ad named by the trigger; unknown triggers are ignored.
     */
    override fun onRewardedTrigger(trigger: String) {
        when (trigger) {
            "EditorBackgroundCategoryRewarded" -> backgroundCategoryRewarded?.loadRewardedAd()
            "EditorLogoCategoryRewarded" -> logoCategoryRewarded?.loadRewardedAd()
            "EditorBackgroundRewarded" -> backgroundRewarded?.loadRewardedAd()
            "EditorLogoRewarded" -> logoRewarded?.loadRewardedAd()
        }
    }

    /**
     * Clears the selection, then sets touch handling on every sticker to the opposite of disabled,
     * so true makes stickers stop taking motion events.
     */
    override fun setStickersMotionDisabled(disabled: Boolean) {
        stickerController.clearSelection()
        for (s in stickerController.stickers) {
            s.setAreMotionEventsEnabled(!disabled)
        }
    }

    /**
     * Order matters: the binding is set as content before listeners attach; preferences, pack
     * manager and pack state are read before the first panel is built; and the sticker controller
     * is created just before showBackgroundPanel, which uses it. Ad helpers are created only for
     * enabled ads and start loading in onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "EditorActivity onCreate")
        binding = EditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBackEditor.setOnClickListener {
            handleBackClick()
        }
        binding.btnBgdEditor.setOnClickListener {
            showBackgroundPanel(true)
        }
        // Logo tool toggle, marked by selectedTool 2: a second tap closes the panels; otherwise it
        // opens the logo categories and picks category 0, through onLogoCategorySelected with the
        // pack (where the logo ad may show) or onCategorySelected without it.
        binding.btnLogoEditor.setOnClickListener {
            stickerController.clearSelection()
            if (selectedTool == 2) {
                closePanels()
            } else {
                selectedTool = 2
                resetToolIcons()
                binding.btnLogoEditor.setImageResource(R.drawable.logo_btn_active)
                logoCategoryIndex = 0
                binding.rcvCategoryEditor.adapter = if (assetPackInstalled) {
                    CategoryAdapter(this, this, EditorMode.Logo, 0, unlockedContentPrefs)
                } else {
                    LogoCategoryAdapter(this, this, EditorMode.Logo)
                }
                binding.rcvCategoryEditor.visibility = View.VISIBLE
                binding.rcvSamplesEditor.visibility = View.GONE
                if (assetPackInstalled) onLogoCategorySelected(0, EditorMode.Logo)
                else onCategorySelected(0, EditorMode.Logo)
            }
        }
        binding.btnTextEditor.setOnClickListener {
            showTextEditor()
        }
        binding.btnImageEditor.setOnClickListener {
            showPhotoDialog(EditorMode.Logo)
        }
        // The done ad runs only when enabled and loaded, and its close callback EditorDone
        // exports, so both branches end in an export. No frequency counter applies here.
        binding.btnDoneEditor.setOnClickListener {
            val doneAd = doneInterstitial
            if (isDoneAdEnabled && doneAd != null && doneAd.isAdReady()) {
                doneAd.showInterstitialAd()
            } else {
                exportDesign()
            }
        }
        binding.frmImageLayout.setOnClickListener {
            stickerController.clearSelection()
        }
        binding.userBgdImageLayout.setOnClickListener {
            stickerController.clearSelection()
        }
        binding.constraintLayoutPhotoDialogScreen.setOnClickListener {
            hidePhotoDialog()
        }
        // Without the camera permission, the tap only requests it.
        binding.btnCamera.setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraLauncher.launch(Intent(this, CameraActivity::class.java))
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
        binding.btnGallery.setOnClickListener {
            // ACTION_PICK on external image media; the chosen URI goes to handleGalleryResult.
            galleryLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        }
        binding.assetPack.btnDownloadAssetPack.setOnClickListener {
            getAssetPackStatesAndFetch()
        }
        binding.assetPack.needToDownloadAssetPackCloseBtn.setOnClickListener {
            binding.assetPack.constraintLayoutNeedToDownloadAssetPack.visibility = View.INVISIBLE
            isAssetPackDialogShown = false
        }
        // Press feedback only: the icon turns active on ACTION_DOWN, and returning false lets the
        // click still fire. onTextDone sets the icon back.
        binding.btnTextEditor.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.btnTextEditor.setImageResource(R.drawable.text_btn_active)
            }
            false
        }
        // Same press feedback; hidePhotoDialog in Logo mode or a placed photo sticker in
        // applyPickedBitmap sets the icon back.
        binding.btnImageEditor.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.btnImageEditor.setImageResource(R.drawable.image_btn_active)
            }
            false
        }

        // Sends system back through the same logic as the on-screen back button; the callback is
        // created enabled and this class never disables it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackClick()
            }
        })

        firebaseAnalytics = Firebase.analytics
        unlockedContentPrefs = getSharedPreferences("UNLOCKED_CONTENT", MODE_PRIVATE)
        assetPackManager = AssetPackManagerFactory.getInstance(applicationContext)
        // getPackLocation is non-null only when the pack is installed; this class sets the flag
        // here only, so it holds for the life of the screen.
        assetPackInstalled = assetPackManager.getPackLocation(assetPackName) != null

        // Each ad's enabled flag and unit id come from string resources.
        isBackAdEnabled = getString(R.string.editor_back_interstitial_ad_is_enabled) == "true"
        val backId = getString(R.string.editor_back_interstitial_ad_id)
        isDoneAdEnabled = getString(R.string.editor_done_interstitial_ad_is_enabled) == "true"
        val doneId = getString(R.string.editor_done_interstitial_ad_id)
        isBgdAdEnabled = getString(R.string.editor_bgd_interstitial_ad_is_enabled) == "true"
        val bgdId = getString(R.string.editor_bgd_interstitial_ad_id)
        isLogoAdEnabled = getString(R.string.editor_logo_interstitial_ad_is_enabled) == "true"
        val logoId = getString(R.string.editor_logo_interstitial_ad_id)
        isImageAdEnabled = getString(R.string.editor_image_interstitial_ad_is_enabled) == "true"
        val imageId = getString(R.string.editor_image_interstitial_ad_id)
        isPhotoAdEnabled = getString(R.string.editor_bgd_photo_interstitial_ad_is_enabled) == "true"
        val photoId = getString(R.string.editor_bgd_photo_interstitial_ad_id)

        if (isBackAdEnabled) {
            backInterstitial = InterstitialAdHelper(this, this, "EditorBack", backId)
        }
        if (isDoneAdEnabled) {
            doneInterstitial = InterstitialAdHelper(this, this, "EditorDone", doneId)
        }
        if (isBgdAdEnabled) {
            bgdInterstitial = InterstitialAdHelper(this, this, "EditorBGD", bgdId)
        }
        if (isLogoAdEnabled) {
            logoInterstitial = InterstitialAdHelper(this, this, "EditorLogo", logoId)
        }
        if (isImageAdEnabled) {
            imageInterstitial = InterstitialAdHelper(this, this, "EditorImage", imageId)
        }
        if (isPhotoAdEnabled) {
            photoInterstitial = InterstitialAdHelper(this, this, "EditorPhoto", photoId)
        }

        isStickersRewardedEnabled = getString(R.string.editor_stickers_rewarded_ad_is_enabled) == "true"
        val stickersId = getString(R.string.editor_stickers_rewarded_ad_id)
        isBackgroundRewardedEnabled = getString(R.string.editor_background_rewarded_ad_is_enabled) == "true"
        val backgroundId = getString(R.string.editor_background_rewarded_ad_id)
        isBackgroundCategoryRewardedEnabled = getString(R.string.editor_background_category_rewarded_ad_is_enabled) == "true"
        val backgroundCatId = getString(R.string.editor_background_category_rewarded_ad_id)
        isStickersCategoryRewardedEnabled = getString(R.string.editor_stickers_category_rewarded_ad_is_enabled) == "true"
        val stickersCatId = getString(R.string.editor_stickers_category_rewarded_ad_id)

        if (isStickersRewardedEnabled) {
            // The stickers rewarded ad is kept as logoRewarded and the stickers category ad as
            // logoCategoryRewarded, with Logo trigger names.
            logoRewarded = RewardedAd(this, this, "EditorLogoRewarded", stickersId)
        }
        if (isBackgroundRewardedEnabled) {
            backgroundRewarded = RewardedAd(this, this, "EditorBackgroundRewarded", backgroundId)
        }
        if (isBackgroundCategoryRewardedEnabled) {
            backgroundCategoryRewarded = RewardedAd(this, this, "EditorBackgroundCategoryRewarded", backgroundCatId)
        }
        if (isStickersCategoryRewardedEnabled) {
            logoCategoryRewarded = RewardedAd(this, this, "EditorLogoCategoryRewarded", stickersCatId)
        }

        stickerController = StickerController(this, this, binding.frmStickers)
        // This activity receives the user photo view's zoom events.
        binding.userBgdImageLayout.zoomListener = this

        // Opens the background panel at start; should_show_samples_on_startup decides whether
        // category 0 is chosen at once.
        showBackgroundPanel(getString(R.string.should_show_samples_on_startup) == "true")
    }

    /**
     * Unregisters before super.onDestroy, so the pack manager stops calling this activity.
     */
    override fun onDestroy() {
        // The pack listener that a download tap registered is released with the screen.
        assetPackManager.unregisterListener(assetPackListener)
        super.onDestroy()
    }

    /**
     * Mirrors onResume under the same assetPackInstalled test, which changes only in onCreate, so
     * each unregister follows a register.
     */
    override fun onPause() {
        super.onPause()
        Log.d(logTag, "EditorActivity onPause")
        if (!assetPackInstalled) {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(wifiCallback)
            cm.unregisterNetworkCallback(cellularCallback)
        }
    }

    /**
     * Registers both network callbacks on each resume while the pack is missing.
     */
    override fun onResume() {
        super.onResume()
        Log.d(logTag, "EditorActivity onResume")
        resumeHandled = false
        if (!assetPackInstalled) {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerNetworkCallback(wifiRequest, wifiCallback)
            cm.registerNetworkCallback(cellularRequest, cellularCallback)
        }
    }

    /**
     * Loads each enabled ad every time the screen starts, including on return from FinalActivity
     * or other screens.
     */
    override fun onStart() {
        super.onStart()
        Log.d(logTag, "EditorActivity onStart")
        if (isBackAdEnabled) backInterstitial?.loadInterstitialAd()
        if (isDoneAdEnabled) doneInterstitial?.loadInterstitialAd()
        if (isBgdAdEnabled) bgdInterstitial?.loadInterstitialAd()
        if (isLogoAdEnabled) logoInterstitial?.loadInterstitialAd()
        if (isImageAdEnabled) imageInterstitial?.loadInterstitialAd()
        if (isPhotoAdEnabled) photoInterstitial?.loadInterstitialAd()
        if (isStickersRewardedEnabled) logoRewarded?.loadRewardedAd()
        if (isBackgroundRewardedEnabled) backgroundRewarded?.loadRewardedAd()
        if (isBackgroundCategoryRewardedEnabled) backgroundCategoryRewarded?.loadRewardedAd()
        if (isStickersCategoryRewardedEnabled) logoCategoryRewarded?.loadRewardedAd()
    }

    /**
     * Builds a 1-based analytics id and a 0-based content id for a locked sample: Logo mode,
     * category 1, sample 4 logs editor_Logo_locked_2_5 and asks to unlock Logo_1_4.
     */
    override fun onLockedSampleClicked(samplePos: Int, categoryPos: Int, mode: EditorMode) {
        val basicId = "editor_" + mode.name + "_locked_" + (categoryPos + 1) + "_" + (samplePos + 1)
        firebaseAnalytics.logEvent("select_item") {
            param("item_id", basicId)
            param("item_name", basicId)
            param("content_type", "Button")
        }
        Log.d(logTag, "$basicId click")
        val contentId = mode.name + "_" + categoryPos + "_" + samplePos
        val contentType = mode.name
        showRewardedAdDialog(samplePos, categoryPos, contentId, contentType)
    }

    /**
     * Category unlock: category 3 in Background mode gives id Background_CATEGORY_3 and type
     * BackgroundCategory, with the category index sent in the sample position slot.
     */
    override fun onLockedCategoryClicked(category: Int, mode: EditorMode) {
        val contentId = mode.name + "_CATEGORY_" + category
        val contentType = mode.name + "Category"
        showRewardedAdDialog(category, 0, contentId, contentType)
    }

    /**
     * Logs the accept tap under a 1-based name and shows the rewarded ad for the content type,
     * with category types reading their index from samplePos. When the matching ad is null,
     * nothing is shown and nothing is unlocked here.
     */
    override fun onRewardGranted(samplePos: Int, categoryPos: Int, contentID: String, contentType: String) {
        when (contentType) {
            "Logo" -> {
                val buttonName = "editor_logo_locked_" + (categoryPos + 1) + "_" + (samplePos + 1) + "_yes_click"
                firebaseAnalytics.logEvent("select_item") {
                    param("item_id", buttonName)
                    param("item_name", buttonName)
                    param("content_type", "Button")
                }
                Log.d(logTag, "$buttonName click")
                logoRewarded?.showRewardedAd(samplePos, categoryPos, contentID, contentType)
            }
            "Background" -> {
                val buttonName = "editor_Background_locked_" + (categoryPos + 1) + "_" + (samplePos + 1) + "_yes_click"
                firebaseAnalytics.logEvent("select_item") {
                    param("item_id", buttonName)
                    param("item_name", buttonName)
                    param("content_type", "Button")
                }
                Log.d(logTag, "$buttonName click")
                backgroundRewarded?.showRewardedAd(samplePos, categoryPos, contentID, contentType)
            }
            "BackgroundCategory" -> {
                val buttonName = "editor_Background_category_locked_" + (samplePos + 1) + "_yes_click"
                firebaseAnalytics.logEvent("select_item") {
                    param("item_id", buttonName)
                    param("item_name", buttonName)
                    param("content_type", "Button")
                }
                Log.d(logTag, "$buttonName click")
                backgroundCategoryRewarded?.showRewardedAd(samplePos, categoryPos, contentID, contentType)
            }
            "LogoCategory" -> {
                val buttonName = "editor_logo_category_locked_" + (samplePos + 1) + "_yes_click"
                firebaseAnalytics.logEvent("select_item") {
                    param("item_id", buttonName)
                    param("item_name", buttonName)
                    param("content_type", "Button")
                }
                Log.d(logTag, "$buttonName click")
                logoCategoryRewarded?.showRewardedAd(samplePos, categoryPos, contentID, contentType)
            }
        }
    }

    /**
     * Stores the unlock under its content id first, then applies the content as if picked: logo
     * samples become stickers, background samples load with no ad gate, and categories load their
     * samples and move the category mark. Sample unlocks cast the sample adapter to SampleAdapter
     * and category unlocks the category adapter to CategoryAdapter, the types set only while the
     * pack is installed.
     */
    override fun onContentUnlocked(samplePos: Int, categoryPos: Int, contentId: String?, contentType: String?) {
        unlockedContentPrefs?.edit()?.putBoolean(contentId, true)?.apply()
        when (contentType) {
            "Logo" -> {
                val arr = resources.obtainTypedArray(R.array.logo_array)
                val resourceId = arr.getResourceId(categoryPos, 0)
                val picture = resources.getStringArray(resourceId)[samplePos]
                stickerController.setPicture(categoryPos, samplePos, picture)
                (binding.rcvSamplesEditor.adapter as SampleAdapter).onContentUnlocked(samplePos, categoryPos)
                arr.recycle()
            }
            "Background" -> {
                val arr = resources.obtainTypedArray(R.array.bgd_array)
                val resourceId = arr.getResourceId(categoryPos, 0)
                val picture = resources.getStringArray(resourceId)[samplePos]
                bgdSelection[0] = categoryPos
                bgdSelection[1] = samplePos
                loadBackgroundImage(picture)
                (binding.rcvSamplesEditor.adapter as SampleAdapter).onContentUnlocked(samplePos, categoryPos)
                arr.recycle()
            }
            "BackgroundCategory" -> {
                // For category unlocks the category index arrives in samplePos, as
                // onLockedCategoryClicked sends it.
                bgdCategoryIndex = samplePos
                if (samplePos != resources.getStringArray(R.array.bgd_categories).size - 1) {
                    loadSamplesForCategory(samplePos, EditorMode.Background)
                } else {
                    showPhotoDialog(EditorMode.Background)
                    binding.rcvSamplesEditor.visibility = View.GONE
                }
                val adapter = binding.rcvCategoryEditor.adapter as CategoryAdapter
                // Both the old and new rows are refreshed so the mark moves from one to the other.
                val prev = adapter.selected
                adapter.selected = samplePos
                adapter.notifyItemChanged(prev)
                adapter.notifyItemChanged(samplePos)
            }
            "LogoCategory" -> {
                logoCategoryIndex = samplePos
                loadSamplesForCategory(samplePos, EditorMode.Logo)
                val adapter = binding.rcvCategoryEditor.adapter as CategoryAdapter
                val prev = adapter.selected
                adapter.selected = samplePos
                adapter.notifyItemChanged(prev)
                adapter.notifyItemChanged(samplePos)
            }
        }
    }

    /**
     * Rebinds every sample row after any sticker change, since logo lists build their marks from
     * the stickers' positions.
     */
    override fun onStickerChanged(sticker: StickerStyle?) {
        binding.rcvSamplesEditor.adapter?.notifyDataSetChanged()
    }
}
