// Stand-in for the Google Mobile Ads SDK: the view that shows a native ad's media.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
        private set

    fun setMediaContent(content: MediaContent?) {
        mediaContent = content
    }
}
