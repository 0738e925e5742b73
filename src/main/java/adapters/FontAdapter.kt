/*
 * Shows the font array as a RecyclerView list. Each row is a plain TextView built in code, and
 * binding turns a font entry into its label and its typeface. A tap stores the font in
 * selectedFont, rebinds every row, then calls the listener. The selection lives only in this
 * adapter.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pridetix.logomakerdesign.R

/**
 * The text editor's font list: each font of text_editor_font_array shows its own name in its own
 * typeface, the selected one highlighted. A tap selects it and tells the listener the font name.
 */
class FontAdapter(
    private val context: Context,
    private val listener: FontColorListener,
    private var selectedFont: String
) : RecyclerView.Adapter<FontAdapter.FontHolder>() {

    interface FontColorListener {
        fun onFontSelected(fontName: String)
    }

    class FontHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /* Font files in assets, "Original" (the default typeface) first */
    private val fonts: Array<String> = context.resources.getStringArray(R.array.text_editor_font_array)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontHolder {
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        /**
         * 12dp is converted to pixels with the screen density, so it is 36 px at density 3.
         */
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.gravity = Gravity.CENTER
        textView.textSize = 20f
        textView.setTextColor(Color.BLACK)
        return FontHolder(textView)
    }

    override fun onBindViewHolder(holder: FontHolder, position: Int) {
        val fontName = fonts[position]
        // "fonts/DejaVuSerif-Bold.ttf" shows as "DejaVuSerif-Bold"
        holder.textView.text = fontName.substringAfterLast('/').substringBeforeLast('.')
        // Only the "Original" entry skips assets and uses the default typeface. Every other entry
        // is treated as a path inside assets.
        holder.textView.typeface = if (fontName == "Original") {
            Typeface.DEFAULT
        } else {
            // A new Typeface is loaded from assets each time a row is bound.
            Typeface.createFromAsset(context.assets, fontName)
        }
        // The highlight uses plain string equality with selectedFont, so a selectedFont that is
        // not in the array highlights no row.
        holder.textView.setBackgroundColor(
            if (fontName == selectedFont) ContextCompat.getColor(context, R.color.text_editor_selected) else Color.TRANSPARENT
        )
        holder.textView.setOnClickListener {
            selectedFont = fontName
            // The whole list is rebound so the row selected before loses its highlight, and this
            // happens before the listener hears of the new font.
            notifyDataSetChanged()
            listener.onFontSelected(fontName)
        }
    }

    override fun getItemCount(): Int = fonts.size
}
