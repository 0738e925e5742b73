package fragments

import adapters.FontAdapter
import adapters.PatternAdapter
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pridetix.logomakerdesign.R

/**
 * Text editor tabs; index 0 is the font tab, and any other value the solid colour tab of the fill
 * panel.
 */
class TabClickListener(private val fragment: TextFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val context = fragment.requireContext()
        val b = fragment.binding!!
        when (index) {
            // font tab: the font list, without the solid/pattern tabs. editorState 1 is font mode.
            0 -> {
                fragment.hideKeyboard()
                fragment.editorState = 1
                b.constraintLayoutRcvFontColorText.visibility = View.VISIBLE
                b.constraintLayoutPatternSolidText.visibility = View.GONE
                b.rcvTextEditor.layoutManager = LinearLayoutManager(context)
                b.rcvTextEditor.adapter = FontAdapter(context, fragment, fragment.fontName)
            }

            // solid tab, the counterpart of setupPatternList
            else -> {
                b.rcvTextEditor.layoutManager = GridLayoutManager(context, 4)
                b.rcvTextEditor.adapter = PatternAdapter(context, "Solid", fragment, fragment.patternResId)
                b.btnSolidText.setImageResource(R.drawable.solid_btn_active)
                b.btnPatternText.setImageResource(R.drawable.pattern_btn)
            }
        }
    }
}
