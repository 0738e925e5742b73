/*
 * Tests the editor with the asset pack installed, where some samples and categories are locked
 * until a rewarded ad is watched and where the logo panel shows ads on a schedule counted in
 * AdCounter. setUp installs the pack and zeroes the logo and background counters before each test,
 * and noFill turns test ad fill off afterwards, so a test that needs an ad turns fill on first.
 * Unlocks are read from the UNLOCKED_CONTENT preferences under keys such as Logo_0_3 (logo
 * category 0, sample 3) and Background_CATEGORY_2.
 */
package com.pridetix.logomakerdesign

import android.content.Context
import android.view.View
import app.ads.AdCounter
import app.ads.RewardedAdDialog
import com.google.android.gms.ads.MobileAds
import com.pridetix.logomakerdesign.EditorActivity.EditorMode
import com.pridetix.logomakerdesign.EditorTestSupport.idle
import com.pridetix.logomakerdesign.EditorTestSupport.installPack
import com.pridetix.logomakerdesign.EditorTestSupport.row
import com.pridetix.logomakerdesign.EditorTestSupport.start
import fb.CategoryAdapter
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stickers.StickerStyle

/** The editor with the asset pack installed: locked content, rewarded ads, the ad schedule. */
@RunWith(RobolectricTestRunner::class)
class EditorPackModeTest {

    @Before
    fun setUp() {
        installPack()
        AdCounter.logoCount = 0
        AdCounter.bgdCount = 0
    }

    @After
    fun noFill() = MobileAds.setFillForTests(false)

    /**
     * The preferences file where unlocked content is recorded.
     */
    private fun prefs(a: EditorActivity) = a.getSharedPreferences("UNLOCKED_CONTENT", Context.MODE_PRIVATE)

    /**
     * Clicks a button in the RewardedAdDialog found by tag, then drains the looper so the choice
     * takes effect; the cast fails if the dialog is not showing.
     */
    private fun press(a: EditorActivity, id: Int) {
        (a.supportFragmentManager.findFragmentByTag("RewardedAdDialog") as RewardedAdDialog)
            .requireView().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun lockedSampleOpensTheDialogAndTheRewardUnlocksAndAppliesIt() {
        MobileAds.setFillForTests(true)
        val a = start()
        val b = a.binding
        b.btnLogoEditor.performClick()
        // Read afresh at each call, because row() lays the list out again and returns the view
        // currently bound at position 3.
        val lock = { row(b.rcvSamplesEditor, 3).findViewById<View>(R.id.imgSampleLock).visibility }
        assertEquals(View.VISIBLE, lock())

        // A click on the locked sample opens the dialog instead of adding a sticker; cancelling
        // dismisses it without unlocking or adding anything.
        row(b.rcvSamplesEditor, 3).performClick()
        idle()
        press(a, R.id.cancelButton)
        assertNull(a.supportFragmentManager.findFragmentByTag("RewardedAdDialog"))
        assertFalse(prefs(a).contains("Logo_0_3"))
        assertEquals(0, b.frmStickers.childCount)

        row(b.rcvSamplesEditor, 3).performClick()
        idle()
        // Watching with fill on stores Logo_0_3 as true, adds the sticker for category 0 sample 3,
        // hides the lock and marks the row.
        press(a, R.id.watchButton)
        assertTrue(prefs(a).getBoolean("Logo_0_3", false))
        assertArrayEquals(intArrayOf(0, 3), (b.frmStickers.getChildAt(0) as StickerStyle).categoryAndSamplePos)
        assertEquals(View.GONE, lock())
        assertTrue(row(b.rcvSamplesEditor, 3).isSelected)
    }

    @Test
    fun rewardUnlocksALockedCategoryAndOpensItsSamples() {
        MobileAds.setFillForTests(true)
        val a = start()
        val b = a.binding
        // Locked background category 2 opens the reward dialog; after the reward the category is
        // selected and unlocked, and its samples respond to clicks.
        row(b.rcvCategoryEditor, 2).performClick()
        idle()
        press(a, R.id.watchButton)
        assertTrue(prefs(a).getBoolean("Background_CATEGORY_2", false))
        assertEquals(2, (b.rcvCategoryEditor.adapter as CategoryAdapter).selected)
        assertEquals(View.GONE, row(b.rcvCategoryEditor, 2).findViewById<View>(R.id.imgCategoryLock).visibility)
        row(b.rcvSamplesEditor, 0).performClick()
        assertTrue(row(b.rcvSamplesEditor, 0).isSelected)
    }

    /**
     * With fill off, as noFill leaves it, watching unlocks nothing and adds no sticker.
     */
    @Test
    fun withoutFillWatchingUnlocksNothing() {
        val a = start()
        a.binding.btnLogoEditor.performClick()
        row(a.binding.rcvSamplesEditor, 3).performClick()
        idle()
        press(a, R.id.watchButton)
        assertFalse(prefs(a).contains("Logo_0_3"))
        assertEquals(0, a.binding.frmStickers.childCount)
    }

    @Test
    fun logoScheduleShowsOnFirstAndFrequencyAndHoldsTheCategoryUntilClosed() {
        MobileAds.setFillForTests(true)
        val a = start()
        val rv = a.binding.rcvSamplesEditor
        // Shown when the samples wait for the ad to close
        fun shown(category: Int): Boolean {
            val before = rv.adapter
            a.onLogoCategorySelected(category, EditorMode.Logo)
            return rv.adapter === before
        }
        // Opening the logo panel brings the counter to one; category 1 is then held, category 2
        // switches at once, and the counter stands at two.
        a.binding.btnLogoEditor.performClick()
        assertEquals(1, AdCounter.logoCount)
        assertTrue(shown(1))
        assertFalse(shown(2))
        assertEquals(2, AdCounter.logoCount)
        // After idle(), sample 0 gives a sticker from category 1, the category that was held, even
        // though category 2 was chosen later.
        idle()
        row(rv, 0).performClick()
        assertEquals(1, (a.binding.frmStickers.getChildAt(0) as StickerStyle).categoryAndSamplePos[0])
        // Two more choices of category 0: the first switches at once, the second is held for an
        // ad, and the counter ends at four.
        assertFalse(shown(0))
        assertTrue(shown(0))
        assertEquals(4, AdCounter.logoCount)
    }
}
