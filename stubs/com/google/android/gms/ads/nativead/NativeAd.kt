// Stand-in for the Google Mobile Ads SDK: a native ad. The stand-in's ads carry text assets only
// (headline, body, call to action, advertiser); icon, price, store, rating and media are absent.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val price: String?
    abstract val store: String?
    abstract val starRating: Double?
    abstract val advertiser: String?
    abstract val mediaContent: MediaContent?

    /** Releases the ad's assets. */
    open fun destroy() {}

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }

    internal class TextAd(adUnitId: String) : NativeAd() {
        override var headline: String? = "Ad headline"
        override var body: String? = "Ad body for $adUnitId"
        override var callToAction: String? = "Open"
        override val icon: Image? = null
        override val price: String? = null
        override val store: String? = null
        override val starRating: Double? = null
        override var advertiser: String? = "Advertiser"
        override val mediaContent: MediaContent? = null

        override fun destroy() {
            headline = null
            body = null
            callToAction = null
            advertiser = null
        }
    }

    internal companion object {
        fun textOnly(adUnitId: String): NativeAd = TextAd(adUnitId)
    }
}
