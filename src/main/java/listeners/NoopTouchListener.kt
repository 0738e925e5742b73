package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener for a view whose touches need no handling of their own (index 1: the text
 * editor's field holding real text); every touch goes on to the view itself.
 */
class NoopTouchListener(val index: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = false
}
