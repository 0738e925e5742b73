package fragments

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher

/**
 * Keeps the fragment's textContent in step with the text field. Typing while the hint still shows
 * (the keyboard opens with the cursor after it) replaces the hint with what was typed, as the first
 * touch would have cleared it.
 */
class TextInputWatcher(private val fragment: TextFragment) : TextWatcher {

    /* Number of characters the last change inserted at fragment.pendingIndex */
    private var insertedCount = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.pendingIndex = start
        insertedCount = count
    }

    override fun afterTextChanged(s: Editable) {
        // The hint set again as it is (applyColor redraws this way) is not typing.
        if (fragment.isHintShown && s.toString() != "Write Your Text") {
            val typed = s.subSequence(fragment.pendingIndex, fragment.pendingIndex + insertedCount).toString()
            fragment.isHintShown = false
            s.replace(0, s.length, typed)
            Selection.setSelection(s, s.length)
        }
        fragment.textContent = s.toString()
    }
}
