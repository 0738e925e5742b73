// Stand-in for the Google Mobile Ads SDK: native ad options. The stand-in's ads carry no video, so the
// options keep nothing.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(options: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}
