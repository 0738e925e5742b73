// Stand-in for the Google Mobile Ads SDK: a banner view. With fill it shows a plain "Ad" label in
// the requested size; without fill it stays empty and reports the failure to its listener.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var adUnitId: String = ""
    var adSize: AdSize? = null
        private set
    private var adListener: AdListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    fun loadAd(request: AdRequest) {
        MobileAds.post {
            if (MobileAds.fill) {
                removeAllViews()
                val density = resources.displayMetrics.density
                val size = adSize ?: AdSize(320, 50)
                addView(TextView(context).apply {
                    text = "Ad"
                    gravity = Gravity.CENTER
                    setTextColor(Color.BLACK)
                    setBackgroundColor(Color.LTGRAY)
                }, LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
                adListener?.onAdLoaded()
                adListener?.onAdImpression()
            } else {
                adListener?.onAdFailedToLoad(MobileAds.noFill())
            }
        }
    }
}
