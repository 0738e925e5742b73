// Stands in for nend's native ad load callback (obfuscated kd.i.a): a with the loaded ad, or onFailure.
package kd

import net.nend.android.NendAdNative

class i_2 {
    interface a_2 {
        fun a(ad: NendAdNative)

        fun onFailure()
    }
}
