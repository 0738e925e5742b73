package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import fragments.TextFragment

/**
 * Touches on the text editor's views; index 1 is the text field while it shows the hint. The touch
 * always goes on to the view itself (focus, cursor, keyboard).
 */
class TouchListener(private val fragment: TextFragment, private val index: Int) :
    View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (index) {
            // The first touch clears the hint, so typing starts empty; the field then holds real
            // text and its touches need no handling.
            1 -> {
                if (event.action == MotionEvent.ACTION_DOWN && fragment.isHintShown) {
                    val txtType = fragment.binding!!.txtType
                    fragment.isHintShown = false
                    txtType.setText("")
                    txtType.setOnTouchListener(NoopTouchListener(1))
                }
            }
        }
        return false
    }
}
