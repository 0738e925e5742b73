// Stands in for androidx.fragment's FragmentTransitionImpl (obfuscated androidx.fragment.app.g0):
// g puts a view's bounds on screen into a Rect (a transition's epicenter).
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

object g0_2 {
    fun g(view: View?, epicenter: Rect) {
        if (view == null) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        epicenter.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
