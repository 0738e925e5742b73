// Stand-in for the Google Mobile Ads SDK: the video controller of an ad's media. The stand-in's ads
// carry no video.
package com.google.android.gms.ads

class VideoController {

    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null
        private set

    fun hasVideoContent() = false

    fun setVideoLifecycleCallbacks(callbacks: VideoLifecycleCallbacks?) {
        videoLifecycleCallbacks = callbacks
    }

    abstract class VideoLifecycleCallbacks {
        open fun onVideoStart() {}
        open fun onVideoPlay() {}
        open fun onVideoPause() {}
        open fun onVideoEnd() {}
        open fun onVideoMute(muted: Boolean) {}
    }
}
