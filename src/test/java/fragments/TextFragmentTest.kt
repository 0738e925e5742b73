package fragments

import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdCounter
import com.google.android.gms.ads.MobileAds
import com.pridetix.logomakerdesign.R
import customclasses.TextStickerInfo
import databinding.TextEditorBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickers.StickerStyle

/** Hosts the text editor the way EditorActivity does: opens it with TEXT_INFO, records onTextDone. */
class TextHostActivity : AppCompatActivity(), TextFragment.OnTextDoneListener {
    val done = mutableListOf<TextStickerInfo>()

    override fun onTextDone(textStickerInfo: TextStickerInfo, fragmentToClose: StickerStyle?) {
        done += textStickerInfo
    }

    fun open(info: TextStickerInfo): TextFragment {
        val frag = TextFragment()
        frag.arguments = Bundle().apply { putSerializable("TEXT_INFO", info) }
        frag.show(supportFragmentManager, "TextFragment")
        return frag
    }
}

@RunWith(RobolectricTestRunner::class)
class TextFragmentTest {

    private val host = Robolectric.buildActivity(TextHostActivity::class.java).setup().get()
    private lateinit var frag: TextFragment
    private val serifBold = "fonts/DejaVuSerif-Bold.ttf"

    @After
    fun noFill() = MobileAds.setFillForTests(false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun newInfo(): TextStickerInfo {
        val colors = host.resources.obtainTypedArray(R.array.color_array)
        return TextStickerInfo(colors.getResourceId(0, -1), 1)
    }

    private fun open(info: TextStickerInfo = newInfo()): TextEditorBinding {
        frag = host.open(info)
        idle()
        return frag.binding!!
    }

    private fun touchField(b: TextEditorBinding) {
        b.txtType.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    }

    /** Taps the item at position of the list the last tab put up. */
    private fun pick(b: TextEditorBinding, position: Int) {
        idle()
        b.rcvTextEditor.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun closed() = host.supportFragmentManager.findFragmentByTag("TextFragment") == null

    @Test
    fun typedTextWithFontAndPatternIsSent() {
        val b = open()
        assertEquals("Write Your Text", b.txtType.text.toString())
        touchField(b)
        assertEquals("", b.txtType.text.toString())
        b.txtType.append("Hello")

        b.btnFontTE.performClick()
        pick(b, 1)
        b.btnColorTE.performClick()
        b.btnPatternText.performClick()
        pick(b, 0)
        b.btnFinishTE.performClick()
        idle()

        val sent = host.done.single()
        assertEquals("Hello", sent.text)
        assertEquals("Hello", sent.rawText)
        assertEquals(serifBold, sent.fontName)
        assertEquals(R.drawable.pattern_1, sent.patternResId)
        assertTrue(closed())
    }

    @Test
    fun onlyTheHintSendsNothingAndCloses() {
        val b = open()
        b.btnFinishTE.performClick()
        idle()
        assertTrue(host.done.isEmpty())
        assertTrue(closed())
    }

    @Test
    fun typingOverTheHintReplacesIt() {
        val b = open()
        b.txtType.append("A")
        assertEquals("A", b.txtType.text.toString())
        b.btnFinishTE.performClick()
        assertEquals("A", host.done.single().text)
    }

    @Test
    fun editingOpensWithItsTextAndFinishReturnsIt() {
        val info = newInfo().apply { text = "Old"; rawText = "Old" }
        val b = open(info)
        assertEquals("Old", b.txtType.text.toString())
        b.txtType.append(" one")
        b.btnFinishTE.performClick()
        assertSame(info, host.done.single())
        assertEquals("Old one", info.text)
    }

    @Test
    fun backRestoresTheInfo() {
        val info = newInfo().apply { text = "Old"; rawText = "Old" }
        val b = open(info)
        b.btnFontTE.performClick()
        pick(b, 1)
        b.btnColorTE.performClick()
        pick(b, 1)
        assertEquals(serifBold, info.fontName)
        assertEquals(R.drawable.solid_2, info.patternResId)

        b.btnBackTE.performClick()
        idle()
        assertEquals("Original", info.fontName)
        assertEquals(R.drawable.solid_1, info.patternResId)
        assertEquals("Old", info.text)
        assertTrue(host.done.isEmpty())
        assertTrue(closed())
    }

    /** Robolectric's legacy text layout (the one on every host) breaks lines only at typed newlines. */
    @Test
    fun multiLineTextKeepsScreenBreaksAndTypedText() {
        val b = open()
        touchField(b)
        val typed = "one\ntwo\nthree"
        b.txtType.append(typed)
        idle()
        assertEquals(3, b.txtType.lineCount)
        b.btnFinishTE.performClick()

        val sent = host.done.single()
        assertEquals(typed, sent.text)
        assertEquals(typed, sent.rawText)
    }

    @Test
    fun withFillTheFontAndColourWaitForTheAd() {
        MobileAds.setFillForTests(true)
        val b = open()
        AdCounter.fontCount = host.getString(R.string.text_editor_font_interstitial_ad_first_appearance).toInt()
        AdCounter.colorCount = host.getString(R.string.text_editor_color_interstitial_ad_first_appearance).toInt()
        val info = frag.textStickerInfo

        b.btnFontTE.performClick()
        pick(b, 1)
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
