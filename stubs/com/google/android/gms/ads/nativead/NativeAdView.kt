// Stand-in for the Google Mobile Ads SDK: the root view of a native ad, holding its asset views.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null
    var mediaView: MediaView? = null

    var nativeAd: NativeAd? = null
        private set

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}
