// Stands in for Vungle SDK ads (obfuscated com.vungle.ads.w, a native ad, and u0, a banner): a and c are
// told the view an impression was logged for, and do nothing with it.
package com.vungle.ads

import android.view.View

class w_2 {

    companion object {
        fun a(ad: w_2, view: View?) {
            // No Vungle service here: the impression goes nowhere.
        }
    }
}

class u0 {

    companion object {
        fun c(ad: u0, view: View?) {
            // No Vungle service here: the impression goes nowhere.
        }
    }
}
