/*
 * Inflates the text editor layout and gathers its views into typed fields: the typing field, the
 * list of fonts or colours, the footer buttons, the pattern and solid choices, and the separator
 * lines and panels that TextFragment shows or hides.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridetix.logomakerdesign.R

/**
 * Views of the text editor dialog (layout text_editor) that TextFragment uses.
 */
class TextEditorBinding private constructor(
    val root: ConstraintLayout,
    val rootLayout: ConstraintLayout,
    val txtType: EditText,
    val rcvTextEditor: RecyclerView,
    val btnBackTE: TextView,
    val btnFinishTE: TextView,
    val btnFontTE: TextView,
    val btnColorTE: TextView,
    val btnPatternText: ImageView,
    val btnSolidText: ImageView,
    val textFooterSeparationLine: View,
    val textFooterKeyboardSeparationLine: View,
    val constraintLayoutRcvFontColorText: ConstraintLayout,
    val constraintLayoutPatternSolidText: ConstraintLayout
) {

    /**
     * inflate passes parent only so the root's layout parameters are resolved against it.
     * attachToParent is ignored, and false is always used.
     */
    companion object {
        /** Its caller (TextFragment) never attaches: the fragment adds the view itself. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TextEditorBinding =
            bind(inflater.inflate(R.layout.text_editor, parent, false))

        /**
         * root and rootLayout are the same ConstraintLayout, passed twice. The root must be a
         * ConstraintLayout, or the cast throws ClassCastException.
         */
        fun bind(root: View): TextEditorBinding {
            return TextEditorBinding(
                root as ConstraintLayout,
                root,
                root.findViewById(R.id.txtType),
                root.findViewById(R.id.rcvTextEditor),
                root.findViewById(R.id.btnBackTE),
                root.findViewById(R.id.btnFinishTE),
                root.findViewById(R.id.btnFontTE),
                root.findViewById(R.id.btnColorTE),
                root.findViewById(R.id.btnPatternText),
                root.findViewById(R.id.btnSolidText),
                root.findViewById(R.id.textFooterSeparationLine),
                root.findViewById(R.id.textFooterKeyboardSeparationLine),
                root.findViewById(R.id.constraintLayoutRcvFontColorText),
                root.findViewById(R.id.constraintLayoutPatternSolidText)
            )
        }
    }
}
