// Stand-in for the Google Mobile Ads SDK: the media of a native ad.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoController

interface MediaContent {
    val videoController: VideoController?
}
