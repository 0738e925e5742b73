package callbacks

import android.view.View
import fragments.TextFragment

/**
 * Focus changes in the text editor; index 1 is the text field.
 */
class FocusChangeListener(private val fragment: TextFragment, private val index: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (index) {
            // The field taking focus again (a tap on it while the font or colour panel shows)
            // goes back to keyboard mode.
            1 -> {
                if (hasFocus) {
                    fragment.openKeyboard()
                }
            }
        }
    }
}
