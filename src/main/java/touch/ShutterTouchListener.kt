package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.pridetix.logomakerdesign.CameraActivity

/**
 * Touch feedback on the camera screen; index 2 is the shutter, which shows pressed (dimmed) while
 * the finger is down. The touch is never consumed, so the click still shoots.
 */
class ShutterTouchListener(private val activity: CameraActivity, private val index: Int) :
    View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (index) {
            2 -> when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> view.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
            }
        }
        return false
    }
}
