// Stand-in for the Google Mobile Ads SDK: an interstitial ad.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.MobileAds

class InterstitialAd private constructor() : FullScreenAd() {

    fun show(activity: Activity) = present(activity, null)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Ignores adUnitId and request, unlike the SDK; MobileAds.fill alone decides whether
            // an ad loads.
            MobileAds.post {
                if (MobileAds.fill) callback.onAdLoaded(InterstitialAd())
                else callback.onAdFailedToLoad(MobileAds.noFill())
            }
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
