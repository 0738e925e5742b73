// Stand-in for the Google Mobile Ads SDK: video options of a native ad. The stand-in's ads carry no
// video, so the options keep nothing.
package com.google.android.gms.ads

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(muted: Boolean) = this
        fun build() = VideoOptions()
    }
}
