// Stands in for an ironSource native ad listener (obfuscated com.ironsource.ue): Q is told the loaded
// ad's data and view binder, and does nothing with them.
package com.ironsource

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder

class ue_2 {

    companion object {
        fun Q(listener: ue_2?, adData: AdapterNativeAdData?, viewBinder: AdapterNativeAdViewBinder?) {
            // No ironSource ad is shown here: nothing to keep.
        }
    }
}
