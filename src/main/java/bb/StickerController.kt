package bb

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import customclasses.TextStickerInfo
import hb.DrawableLoader
import stickers.StickerStyle

/**
 * Keeps the stickers on the frame (children of container) and which one is selected.
 * samplePositions holds the [categoryPos, samplePos] of each sticker, for the sample list to mark;
 * textMap holds what each text sticker was made of, so it can be edited again.
 */
class StickerController(val context: Context, val listener: StickerListener, val container: FrameLayout) {

    interface StickerListener {
        /** A sticker joined or left the frame. */
        fun onStickerChanged(sticker: StickerStyle?)

        fun onStickerSelected(sticker: StickerStyle)

        /** A text sticker was tapped: textInfo is what it was made of. */
        fun onTextStickerEdit(textInfo: TextStickerInfo?, sticker: StickerStyle)
    }

    val stickers = ArrayList<StickerStyle>()
    val samplePositions = ArrayList<IntArray>()
    val textMap = HashMap<StickerStyle?, TextStickerInfo>()
    var currentSticker: StickerStyle? = null

    fun addSticker(sticker: StickerStyle) {
        container.addView(sticker)
        stickers.add(sticker)
        samplePositions.add(sticker.categoryAndSamplePos)
        listener.onStickerChanged(sticker)
    }

    /** Takes the sticker off the frame; its textMap entry stays, for a sticker being re-rendered. */
    fun removeSticker(sticker: StickerStyle) {
        if (currentSticker == sticker) clearSelection()
        container.removeView(sticker)
        stickers.remove(sticker)
        samplePositions.remove(sticker.categoryAndSamplePos)
        listener.onStickerChanged(sticker)
    }

    fun selectSticker(sticker: StickerStyle) {
        if (currentSticker != sticker) clearSelection()
        sticker.isSelected = true
        currentSticker = sticker
        listener.onStickerSelected(sticker)
    }

    fun clearSelection() {
        currentSticker?.isSelected = false
        currentSticker = null
    }

    /** Adds a pack sample as a sticker; path is relative to the installed pack. */
    fun setPicture(categoryPos: Int, samplePos: Int, path: String) {
        val sticker = StickerStyle(context, this, false, intArrayOf(categoryPos, samplePos))
        sticker.setPicture(DrawableLoader.load(context, path))
        addSticker(sticker)
    }

    /**
     * A TextView drawing textInfo as the text editor shows it (font, pattern over the glyphs,
     * colour, gravity), added to the container and measured and laid out at its own size.
     */
    fun inflateTextInfo(textInfo: TextStickerInfo): TextView {
        val tv = TextView(context)
        tv.text = textInfo.text
        tv.gravity = textInfo.gravity
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f)
        tv.typeface = if (textInfo.fontName == "Original") Typeface.DEFAULT
        else Typeface.createFromAsset(context.assets, textInfo.fontName)
        tv.setTextColor(textInfo.color)
        BitmapFactory.decodeResource(context.resources, textInfo.patternResId)?.let {
            tv.paint.shader = BitmapShader(it, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
        container.addView(tv, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        tv.measure(unspecified, unspecified)
        tv.layout(0, 0, tv.measuredWidth, tv.measuredHeight)
        return tv
    }
}
