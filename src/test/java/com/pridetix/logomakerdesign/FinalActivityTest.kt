/*
 * Tests the final screen, which loads the exported image named by the FINAL_IMAGE extra from app
 * files and offers back, home, save and share, with banner, native and interstitial ads around
 * them. Before each test an 8 by 8 red PNG is written as final.png and the AdCounter counters are
 * zeroed; after each, test ad fill is turned off, so tests that don't turn it on take the no-ad
 * paths. Save and share output is caught by registering a stream for the next MediaStore insert
 * and checking the leading bytes written to it. With fill on, back, home and save act only after a
 * looper pass, once their ad has shown and closed.
 */
package com.pridetix.logomakerdesign

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.ads.AdCounter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class FinalActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds FinalActivity through setup() with the image name extra and returns the controller,
     * so a test can also pause, resume or destroy it.
     */
    private fun launch(image: String = "final.png"): ActivityController<FinalActivity> =
        Robolectric.buildActivity(FinalActivity::class.java,
            Intent(app, FinalActivity::class.java).putExtra("FINAL_IMAGE", image)).setup()

    /** The stream the next MediaStore insert of [activity] gets. */
    private fun nextInsertStream(activity: Activity) = ByteArrayOutputStream().also {
        // Resetting the id counter to 0 makes the next insert come back as EXTERNAL_CONTENT_URI/1,
        // the Uri the stream is registered under.
        shadowOf(activity.contentResolver).setNextDatabaseIdForInserts(0)
        shadowOf(activity.contentResolver).registerOutputStream(
            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), it)
    }

    /**
     * The first n bytes written, padded with zeros if fewer were written, used to check a file
     * signature.
     */
    private fun magic(out: ByteArrayOutputStream, n: Int) = out.toByteArray().copyOf(n)

    @Before
    fun writeImage() {
        // Mode 0 is private; the file lands in app files, where launch() points FinalActivity by
        // default.
        app.openFileOutput("final.png", 0).use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Zeroed so that every test starts each ad schedule from its first step.
        AdCounter.count = 0
        AdCounter.finalBackCount = 0
        AdCounter.finalHomeCount = 0
        AdCounter.finalSaveCount = 0
    }

    @After
    fun noFill() = MobileAds.setFillForTests(false)

    @Test
    fun imageShowsBannersFollowSettingsAndBackFinishes() {
        val activity = launch().get()
        // The image decodes off the main thread, so this checks up to 100 times, 20 ms apart,
        // about two seconds at most.
        for (i in 0 until 100) {
            idle()
            if (activity.binding.imgLogoFinal.drawable != null) break
            Thread.sleep(20)
        }
        assertNotNull(activity.binding.imgLogoFinal.drawable)
        // 8 is the width written in writeImage, so the decoded bitmap is the one from final.png.
        assertEquals(8, activity.finalBitmap!!.width)
        // With fill off the top banner is expected to be gone and the bottom banner visible.
        assertEquals(View.GONE, activity.binding.bannerAdTopFinal.visibility)
        assertEquals(View.VISIBLE, activity.binding.bannerAdBottomFinal.visibility)

        activity.binding.btnBackFinal.performClick()
        assertTrue(activity.isFinishing)
        // A second screen checks that system back finishes as well as the button does.
        val other = launch().get()
        other.onBackPressedDispatcher.onBackPressed()
        assertTrue(other.isFinishing)
    }

    @Test
    fun homeOpensMainActivityWithExitExtras() {
        val activity = launch().get()
        activity.binding.btnHomeFinal.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Both extras must be true, and the final screen finishes after starting MainActivity.
        assertTrue(started.getBooleanExtra("EXIT", false) && started.getBooleanExtra("IS_FROM_FINAL", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saveWritesJpegThroughMediaStore() {
        val activity = launch().get()
        val out = nextInsertStream(activity)
        activity.binding.btnSaveFinal.performClick()
        // single() also asserts that exactly one insert happened.
        val values = shadowOf(activity.contentResolver).insertStatements.single().contentValues
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("DCIM/" + activity.getString(R.string.album_save_folder_name),
            values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // -1 and -40 are the bytes 0xFF 0xD8, the JPEG start-of-image marker.
        assertArrayEquals(byteArrayOf(-1, -40), magic(out, 2))
        assertEquals("Image saved successfully!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareWritesPngAndDeletesItWhenTheShareReturns() {
        val activity = launch().get()
        val out = nextInsertStream(activity)
        activity.binding.btnShareFinal.performClick()
        // The chooser is started for a result, and returning from it is what triggers the delete
        // checked below.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val started = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, started.action)
        assertEquals("image/png", started.type)
        assertEquals(activity.imageUri, started.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // -119 is the byte 0x89, which followed by PNG opens the PNG signature.
        assertArrayEquals(byteArrayOf(-119, 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), magic(out, 4))

        // Returning from the chooser deletes exactly the shared Uri and nothing else.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        assertEquals(listOf(activity.imageUri), shadowOf(activity.contentResolver).deletedUris)
    }

    @Test
    fun missingImageLeavesTheScreenUpAndShareDoesNothing() {
        // No file of this name is written, so the bitmap never loads.
        val activity = launch("missing.png").get()
        idle()
        assertFalse(activity.isFinishing)
        assertNull(activity.finalBitmap)
        assertNull(activity.binding.imgLogoFinal.drawable)
        activity.binding.btnShareFinal.performClick()
        // Share with no bitmap starts no chooser and inserts nothing.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(shadowOf(activity.contentResolver).insertStatements.isEmpty())
    }

    @Test
    fun withFillTheSmallNativeAdShowsItsTextAssets() {
        MobileAds.setFillForTests(true)
        val controller = launch()
        val activity = controller.get()
        idle()
        // The not-null assertion fails if no helper was made with fill on.
        val helper = activity.smallNativeAdHelper!!
        val adView = activity.binding.smallNativeAdFinalFrame.getChildAt(0) as NativeAdView
        assertTrue(helper.isAdDoneLoading)
        assertSame(helper.currentNativeAd, adView.nativeAd)
        assertEquals(adView.nativeAd!!.headline, (adView.findViewById<TextView>(R.id.ad_headline)).text)
        assertEquals(adView.nativeAd!!.body, (adView.findViewById<TextView>(R.id.ad_body)).text)
        // The icon view is expected hidden even though the ad loaded.
        assertEquals(View.GONE, adView.findViewById<View>(R.id.ad_app_icon).visibility)
        // The ad is released with the screen.
        controller.destroy()
        assertNull(adView.nativeAd!!.headline)
    }

    @Test
    fun withFillBackHomeAndSaveWaitForTheirInterstitial() {
        MobileAds.setFillForTests(true)
        val back = launch().get()
        idle()
        // Back shows the interstitial first, so finishing waits for the looper pass in which the
        // ad closes.
        back.binding.btnBackFinal.performClick()
        assertFalse(back.isFinishing)
        idle()
        assertTrue(back.isFinishing)

        val home = launch().get()
        idle()
        home.binding.btnHomeFinal.performClick()
        // Home starts nothing until its ad closes.
        assertNull(shadowOf(app).nextStartedActivity)
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val save = launch().get()
        idle()
        // The returned stream is not needed; registering it lets the save's insert succeed.
        nextInsertStream(save)
        save.binding.btnSaveFinal.performClick()
        // No toast yet, because save waits for its ad.
        assertNull(ShadowToast.getTextOfLatestToast())
        idle()
        assertEquals("Image saved successfully!", ShadowToast.getTextOfLatestToast())
        // Each action was counted once, in its own counter.
        assertEquals(listOf(1, 1, 1), listOf(AdCounter.finalBackCount, AdCounter.finalHomeCount, AdCounter.finalSaveCount))
    }

    @Test
    fun withFillTheShareAdShowsOnTheNextResume() {
        MobileAds.setFillForTests(true)
        val controller = launch()
        idle()
        val activity = controller.get()
        val helper = activity.shareInterstitialAd!!
        activity.binding.btnShareFinal.performClick()
        // With a loaded ad, share only sets shareAdPending instead of showing the ad at once.
        assertTrue(activity.shareAdPending && helper.isAdReady())

        // A pause and resume, as when returning from the chooser, shows the pending ad: the flag
        // clears and the helper's ad is handed off and set to null.
        controller.pause().resume()
        assertFalse(activity.shareAdPending)
        assertNull(helper.interstitialAd)
        idle()
        // closed: onAdClosed("FinalShare") loads the next one
        assertNotNull(helper.interstitialAd)
    }
}
