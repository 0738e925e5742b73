// Stand-in for the Google Mobile Ads SDK: loads a native ad. With fill the ad (text assets only)
// goes to the forNativeAd listener and then onAdLoaded; without fill onAdFailedToLoad is called.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?
) {

    fun loadAd(request: AdRequest) {
        MobileAds.post {
            if (MobileAds.fill) {
                onLoaded?.onNativeAdLoaded(NativeAd.textOnly(adUnitId))
                listener?.onAdLoaded()
            } else {
                listener?.onAdFailedToLoad(MobileAds.noFill())
            }
        }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
