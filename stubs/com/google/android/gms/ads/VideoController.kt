// Stand-in for the Google Mobile Ads SDK: the video controller of an ad's media. The stand-in's ads
// carry no video.
package com.google.android.gms.ads

class VideoController {

    fun hasVideoContent() = false

    fun setVideoLifecycleCallbacks(callbacks: VideoLifecycleCallbacks?) {
        // No video plays here, so nothing is kept to call back.
    }

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() {}
    }
}
