/*
 * Wraps the splash part of the main screen; bind takes the included container and finds the image
 * inside it.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.pridetix.logomakerdesign.R

/** Views of splash_screen; its root is the splash container. */
class SplashScreenBinding private constructor(
    val splashContainer: FrameLayout,
    val splashImage: ImageView,
) {
    companion object {
        /**
         * The view passed in must be a FrameLayout, or the cast throws ClassCastException.
         */
        fun bind(root: View) = SplashScreenBinding(
            root as FrameLayout,
            root.findViewById(R.id.splash_image),
        )
    }
}
