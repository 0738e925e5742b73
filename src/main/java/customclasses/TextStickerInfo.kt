package customclasses

import android.graphics.Color
import java.io.Serializable

/**
 * What a text sticker is made of; travels to the text editor in its arguments ("TEXT_INFO").
 * colorRes is the drawable tiled over the glyphs (patternResId); color is the plain text colour.
 */
class TextStickerInfo(colorRes: Int, var gravity: Int) : Serializable {

    /* Text as drawn, with a newline at every on-screen line break */
    var text: String = ""

    /* Text as typed, for editing again */
    var rawText: String = ""

    /* Font file in assets, or "Original" for the default typeface */
    var fontName: String = "Original"

    var patternResId: Int = colorRes
    var color: Int = Color.BLACK
    var rotation: Float = 0f

    /**
     * Copies this info's values onto [other]: the text editor keeps a backup of the info it edits
     * this way, and writes the backup back onto it when the edit is cancelled.
     */
    fun copyFrom(other: TextStickerInfo) {
        other.text = text
        other.rawText = rawText
        other.fontName = fontName
        other.patternResId = patternResId
        other.color = color
        other.rotation = rotation
        other.gravity = gravity
    }
}
