/*
 * Runs the splash screen as a timed sequence on the calling coroutine. It pauses, steps through
 * the image frames from a resource array, then fades the splash container out over the now-visible
 * main content.
 */
package app.ui

import android.view.View
import android.view.animation.LinearInterpolator
import com.pridetix.logomakerdesign.MainActivity
import com.pridetix.logomakerdesign.R
import kotlinx.coroutines.delay

class SplashAnimationCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        delay(1200L)

        // Animate the manual frames
        val frames = activity.resources.obtainTypedArray(R.array.splash_frames)
        for (i in 0 until frames.length()) {
            delay(10L)
            activity.binding.splashScreen.splashImage.setImageResource(frames.getResourceId(i, -1))
        }
        // The typed array is recycled only after every frame has been set.
        frames.recycle()

        delay(500L)
        activity.binding.mainContent.visibility = View.VISIBLE
        activity.binding.splashScreen.splashContainer
            .animate()
            .setInterpolator(LinearInterpolator())
            .setDuration(500L)
            .alpha(0f)
            .setStartDelay(0)
            .start()

        // Wait for the fade-out to finish
        delay(500L)

        // This runs after a 500 ms wait that matches the fade's duration, so the container is
        // hidden only once it is fully transparent.
        activity.binding.splashScreen.splashContainer.visibility = View.INVISIBLE
        return
    }
}
