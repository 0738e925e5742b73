/*
 * Checks InterstitialAdHelper in both fill states, collecting every placement name its close
 * listener receives in closed. With no fill the helper never turns ready and a show reports the
 * close at once. With fill it turns ready only after the main looper idles, keeps its held ad when
 * asked to load again, and reports the close in a posted task. The @After hook turns fill off
 * again, so the next test starts from the no-fill state.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialAdHelperTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val closed = mutableListOf<String>()
    private val helper = InterstitialAdHelper(activity, object : InterstitialAdHelper.InterstitialCloseListener {
        override fun onAdClosed(placement: String) {
            closed += placement
        }
    }, "Place", "unit")

    /**
     * Runs every task queued on the main looper; the tests check state before and after this,
     * because load results and the dismissal close arrive in posted tasks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun noFill() = MobileAds.setFillForTests(false)

    @Test
    fun noFillIsNotReadyAndShowClosesAtOnce() {
        helper.loadInterstitialAd()
        assertFalse(helper.isAdReady())
        idle()
        assertFalse(helper.isAdReady())
        helper.showInterstitialAd()
        assertEquals(listOf("Place"), closed)
    }

    @Test
    fun fillIsReadyAndShowClosesOnceOnDismissal() {
        MobileAds.setFillForTests(true)
        helper.loadInterstitialAd()
        idle()
        assertTrue(helper.isAdReady())
        val held = helper.interstitialAd
        // A second load while an ad is held keeps the same instance and leaves loadingInProgress
        // false.
        helper.loadInterstitialAd()
        assertSame(held, helper.interstitialAd)
        assertFalse(helper.loadingInProgress)

        // Showing drops the held ad at once, but closed stays empty until the looper runs the
        // dismissal.
        helper.showInterstitialAd()
        assertNull(helper.interstitialAd)
        assertTrue(closed.isEmpty())
        idle()
        assertEquals(listOf("Place"), closed)

        // A failed show reported through the full-screen callback also reaches the listener, so
        // the same placement is recorded a second time.
        InterstitialFullScreenCallback(helper).onAdFailedToShowFullScreenContent(AdError(1, "show", "d", null))
        assertEquals(listOf("Place", "Place"), closed)
    }
}
