/*
 * Turns the views of activity_main into typed fields. inflate builds the view tree with no parent,
 * and bind looks each view up by id, wrapping the included splash container in its own binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.pridetix.logomakerdesign.R

/** Views of activity_main: the included splash screen over the main content. */
class ActivityMainBinding private constructor(
    val root: FrameLayout,
    val splashScreen: SplashScreenBinding,
    val mainContent: LinearLayout,
    val bigNativeAdFrame: FrameLayout,
    val btnStart: Button,
    val bannerAdFrame: FrameLayout,
) {
    companion object {
        /**
         * Inflated without a parent; MainActivity passes the root to setContentView.
         */
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_main, null))

        /**
         * The layout's root must be a FrameLayout, or the cast throws ClassCastException.
         */
        fun bind(root: View) = ActivityMainBinding(
            root as FrameLayout,
            SplashScreenBinding.bind(root.findViewById(R.id.splash_container)),
            root.findViewById(R.id.main_content),
            root.findViewById(R.id.big_native_ad_frame),
            root.findViewById(R.id.btn_start),
            root.findViewById(R.id.banner_ad_frame),
        )
    }
}
