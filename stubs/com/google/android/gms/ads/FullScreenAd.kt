// Stand-in for the Google Mobile Ads SDK: what the interstitial and the rewarded ad share. show()
// runs the full-screen callbacks in order on the main thread, as the real ad's own screen would:
// showed, the reward (rewarded ads), dismissed.
package com.google.android.gms.ads

import android.app.Activity

abstract class FullScreenAd {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    protected fun present(activity: Activity, reward: (() -> Unit)?) {
        MobileAds.post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            reward?.invoke()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }
}

/** Base of the load callbacks. */
abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
