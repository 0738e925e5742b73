// Stand-in for the User Messaging Platform consent SDK: the check that the form is asked for on
// the main thread.
package com.google.android.gms.internal.consent_sdk

import android.os.Looper

object zzcr {
    @JvmStatic
    fun zza() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Method must be called on the main thread." }
    }
}
