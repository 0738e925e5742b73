/*
 * Exercises TextFragment inside a started EditorActivity. Each test opens the editor either
 * through the text tool button or by a down/up touch on an existing sticker, works its tabs, then
 * finishes or backs out. It then checks the sticker frame and the StickerController's text map.
 * JUnit builds a new instance for each test, so every test gets a fresh activity from the field
 * initialisers. Clicks that post work are followed by idle(), and the ad-fill test relies on font
 * and colour changes landing only after posted ad work runs.
 */
package fragments

import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import app.ads.AdCounter
import bb.StickerController
import com.google.android.gms.ads.MobileAds
import com.pridetix.logomakerdesign.EditorActivity
import com.pridetix.logomakerdesign.EditorTestSupport.idle
import com.pridetix.logomakerdesign.EditorTestSupport.start
import com.pridetix.logomakerdesign.EditorTestSupport.touch
import com.pridetix.logomakerdesign.R
import databinding.TextEditorBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stickers.StickerStyle

/** The text editor as EditorActivity opens it: from the text tool, and by a tap on a text sticker. */
@RunWith(RobolectricTestRunner::class)
class TextFragmentTest {

    private val a = start()
    private val frame = a.binding.frmStickers
    /**
     * The font asset expected at position 1 of the font list.
     */
    private val serifBold = "fonts/DejaVuSerif-Bold.ttf"

    @After
    fun noFill() = MobileAds.setFillForTests(false)

    /**
     * Returns null once the fragment has been finished or backed out, which the tests use to see
     * that the editor closed.
     */
    private fun frag() = a.supportFragmentManager.findFragmentByTag("TextFragment") as TextFragment?

    private fun textMap() = EditorActivity::class.java.getDeclaredField("stickerController")
        .apply { isAccessible = true }.get(a).let { (it as StickerController).textMap }

    private fun picture(s: StickerStyle) = (s.drawable as BitmapDrawable).bitmap

    /** Opens the dialog from the text tool, or by a tap on sticker. */
    private fun open(sticker: StickerStyle? = null): TextEditorBinding {
        if (sticker == null) a.binding.btnTextEditor.performClick()
        else for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) touch(sticker, action, 5f, 5f)
        idle()
        return frag()!!.binding!!
    }

    /** Taps the item at position of the list the last tab put up. */
    private fun pick(b: TextEditorBinding, position: Int) {
        // The list is laid out in a posted pass. Without idling first, the view holder lookup
        // returns null and the !! throws.
        idle()
        b.rcvTextEditor.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun tap(button: View) {
        button.performClick()
        idle()
    }

    /** Opens a new text, clears the hint with a touch and types. */
    private fun type(typed: String): TextEditorBinding {
        val b = open()
        touch(b.txtType, MotionEvent.ACTION_DOWN, 1f, 1f)
        b.txtType.append(typed)
        idle()
        return b
    }

    @Test
    fun typedTextWithFontAndPatternBecomesATextStickerAndOnlyTheHintAddsNothing() {
        // Finishing while only the hint is shown closes the editor but adds no sticker.
        assertEquals("Write Your Text", open().txtType.text.toString())
        tap(frag()!!.binding!!.btnFinishTE)
        assertNull(frag())
        assertEquals(0, frame.childCount)

        val b = type("Hello")
        b.btnFontTE.performClick()
        pick(b, 1)
        b.btnColorTE.performClick()
        // The pattern list is reached through the colour tab. Position 0 of that list gives
        // pattern_1.
        b.btnPatternText.performClick()
        pick(b, 0)
        tap(b.btnFinishTE)

        assertNull(frag())
        val sticker = frame.getChildAt(0) as StickerStyle
        assertEquals(1, frame.childCount)
        val info = textMap()[sticker]!!
        assertEquals("Hello", info.text)
        assertEquals(serifBold, info.fontName)
        assertEquals(R.drawable.pattern_1, info.patternResId)
        assertTrue(picture(sticker).width > 0 && picture(sticker).height > 0)
    }

    @Test
    fun editingReRendersTheStickerInPlaceAndBackLeavesItAsItWas() {
        tap(type("Old").btnFinishTE)
        val sticker = frame.getChildAt(0) as StickerStyle
        val info = textMap()[sticker]!!
        val before = picture(sticker)

        var b = open(sticker)
        assertEquals("Old", b.txtType.text.toString())
        b.btnFontTE.performClick()
        pick(b, 1)
        // Back discards the picked font: the info keeps Original, and the sticker keeps the very
        // same bitmap object.
        tap(b.btnBackTE)
        assertNull(frag())
        assertEquals("Old", info.text)
        assertEquals("Original", info.fontName)
        assertSame(before, picture(sticker))

        b = open(sticker)
        b.txtType.append(" one")
        tap(b.btnFinishTE)
        assertEquals(1, frame.childCount)
        // Finishing an edit re-renders the same sticker instead of adding a second one. Its new
        // bitmap is wider because the text is longer.
        assertSame(sticker, frame.getChildAt(0))
        assertEquals("Old one", textMap()[sticker]!!.text)
        assertNotSame(before, picture(sticker))
        assertTrue(picture(sticker).width > before.width)
    }

    /** Robolectric's legacy text layout (the one on every host) breaks lines only at typed newlines. */
    @Test
    fun multiLineTextKeepsScreenBreaksAndTypedText() {
        val typed = "one\ntwo\nthree"
        val b = type(typed)
        assertEquals(3, b.txtType.lineCount)
        tap(b.btnFinishTE)
        val info = textMap()[frame.getChildAt(0)]!!
        assertEquals(typed, info.text)
        assertEquals(typed, info.rawText)
    }

    @Test
    fun withFillTheFontAndColourWaitForTheAd() {
        MobileAds.setFillForTests(true)
        val b = open()
        // Setting both counters to their first-appearance values makes the next pick on each tab
        // trigger an interstitial.
        AdCounter.fontCount = a.getString(R.string.text_editor_font_interstitial_ad_first_appearance).toInt()
        AdCounter.colorCount = a.getString(R.string.text_editor_color_interstitial_ad_first_appearance).toInt()
        val info = frag()!!.textStickerInfo

        b.btnFontTE.performClick()
        pick(b, 1)
        // The pick is held back until the looper runs the posted ad work. Only after idle() does
        // the new value land.
        assertEquals("Original", info.fontName)
        idle()
        assertEquals(serifBold, info.fontName)

        b.btnColorTE.performClick()
        pick(b, 1)
        assertEquals(R.drawable.solid_1, info.patternResId)
        idle()
        assertEquals(R.drawable.solid_2, info.patternResId)
    }
}
