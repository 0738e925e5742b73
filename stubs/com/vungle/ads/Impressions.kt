// Stands in for Vungle SDK ads (obfuscated com.vungle.ads.w, a native ad, and u0, a banner): each keeps
// the views its impressions were logged for.
package com.vungle.ads

import android.view.View

class w_2 {
    val impressions = ArrayList<View?>()

    companion object {
        fun a(ad: w_2, view: View?) {
            ad.impressions.add(view)
        }
    }
}

class u0 {
    val impressions = ArrayList<View?>()

    companion object {
        fun c(ad: u0, view: View?) {
            ad.impressions.add(view)
        }
    }
}
