// Stands in for the Vungle SDK's ImpressionTracker (obfuscated com.vungle.ads.internal.d); b_2 is its
// impression listener.
package com.vungle.ads.internal

import android.view.View

class d_2 {
    fun interface b_2 {
        fun onImpression(view: View?)
    }
}
