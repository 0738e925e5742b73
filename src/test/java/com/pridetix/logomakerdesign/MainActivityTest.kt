/*
 * Drives MainActivity under Robolectric by advancing the main looper, so that the splash timer,
 * the consent dialog and the ad callbacks, which are all posted to the main thread, actually run.
 * Ad outcomes depend on the static fill flag of MobileAds: a test switches it on before building
 * the activity, and the @After hook puts it back. The assertions read the view binding,
 * Robolectric shadows and logs. The only app internals they touch are bigNativeAdHelper's nativeAd
 * and loading.
 */
package com.pridetix.logomakerdesign

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume. The optional intent carries
     * extras such as EXIT into onCreate.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * Runs the main-looper tasks that fall due within millis of simulated time. The default of 0
     * runs only what is already due, such as posted ad callbacks.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * fill lives on a singleton object, so it outlasts a single test. Resetting it here keeps the
     * next test on no fill, whatever this one set.
     */
    @After
    fun noFill() = MobileAds.setFillForTests(false)

    @Test
    fun splashPlaysThenMainContentShowsAndStartOpensTheEditor() {
        val activity = start()
        val binding = activity.binding
        assertEquals(View.INVISIBLE, binding.mainContent.visibility)
        // 3000 ms of looper time carries the splash animation through to its last frame.
        idle(3000)
        assertEquals(View.VISIBLE, binding.mainContent.visibility)
        assertEquals(View.INVISIBLE, binding.splashScreen.splashContainer.visibility)
        assertEquals(R.drawable.splash_frame_40, shadowOf(binding.splashScreen.splashImage.drawable).createdFromResId)
        // The initialization listener is posted, so its log line only appears once the looper has
        // run.
        assertTrue(ShadowLog.getLogsForTag("MyApp").any { it.msg.startsWith("Adapter name:") })
        // No fill by default: no ad is held or shown, the banner view stays in its frame.
        assertNull(activity.bigNativeAdHelper!!.nativeAd)
        assertFalse(activity.bigNativeAdHelper!!.loading)
        assertEquals(0, binding.bigNativeAdFrame.childCount)
        // Without fill the banner AdView is still added to its frame, just left empty.
        assertTrue(binding.bannerAdFrame.getChildAt(0) is AdView)

        binding.btnStart.performClick()
        assertEquals(EditorActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Home on the final screen lands on the main content at once.
        val home = Intent().putExtra("EXIT", true).putExtra("IS_FROM_FINAL", true)
        // A second activity, built with the extras the final screen sends, goes straight to the
        // main content and skips the splash.
        val back = start(home).binding
        assertEquals(View.VISIBLE, back.mainContent.visibility)
        assertEquals(View.INVISIBLE, back.splashScreen.splashContainer.visibility)
    }

    @Test
    fun consentFormShowsOnFirstStartOnly() {
        start()
        idle()
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(form.isShowing)
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(form.isShowing)
        assertTrue(ShadowLog.getLogsForTag("TSTLOG_CONSENT_FORM_DISMISS_HANDLER").any { it.msg == "Consent form dismissed" })

        // Clearing the recorded dialogs means a null below shows that the second start opened
        // none.
        ShadowDialog.reset()
        start()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun nativeAdFillShowsItsAssetsAndABannerJoinsItsFrame() {
        MobileAds.setFillForTests(true)
        // The controller is kept so the test can destroy the activity at the end.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idle()
        val helper = activity.bigNativeAdHelper!!
        val ad = helper.nativeAd!!
        val adView = activity.binding.bigNativeAdFrame.getChildAt(0) as NativeAdView
        assertSame(ad, adView.nativeAd)
        assertFalse(helper.loading)
        assertEquals(ad.headline, (adView.headlineView as TextView).text)
        // The body text is built from the native ad unit id string resource, so it changes if that
        // resource does.
        assertEquals("Ad body for " + activity.getString(R.string.main_native_ad_id), (adView.bodyView as TextView).text)
        assertEquals(ad.callToAction, (adView.callToActionView as Button).text)
        assertEquals(ad.advertiser, (adView.advertiserView as TextView).text)
        // The stand-in's ad has no icon (collapsed), price, store or rating (their space kept).
        assertEquals(View.GONE, adView.iconView!!.visibility)
        for (missing in listOf(adView.priceView, adView.storeView, adView.starRatingView)) {
            assertEquals(View.INVISIBLE, missing!!.visibility)
        }
        // With fill, the banner AdView holds exactly one child, its ad label.
        assertEquals(1, (activity.binding.bannerAdFrame.getChildAt(0) as AdView).childCount)

        // A refresh destroys the ad shown before (its assets released) and keeps the new one.
        helper.refreshAd()
        idle()
        assertNull(ad.headline)
        assertNotNull(helper.nativeAd!!.headline)
        assertEquals(1, activity.binding.bigNativeAdFrame.childCount)
        // The last ad is released with the screen.
        val last = helper.nativeAd!!
        controller.destroy()
        assertNull(last.headline)
    }
}
