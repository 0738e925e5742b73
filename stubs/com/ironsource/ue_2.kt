// Stands in for an ironSource native ad listener (obfuscated com.ironsource.ue): Q keeps the loaded
// ad's data and view binder.
package com.ironsource

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder

class ue_2 {
    var adData: AdapterNativeAdData? = null
        private set
    var viewBinder: AdapterNativeAdViewBinder? = null
        private set

    companion object {
        fun Q(listener: ue_2?, adData: AdapterNativeAdData?, viewBinder: AdapterNativeAdViewBinder?) {
            listener!!.adData = adData
            listener.viewBinder = viewBinder
        }
    }
}
