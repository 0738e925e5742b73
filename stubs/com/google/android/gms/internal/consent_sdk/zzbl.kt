// Stand-in for the User Messaging Platform consent SDK: shows a loaded consent form on the
// activity, passing on the dismissed listener.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity

class zzbl(
    private val activity: Activity,
    private val listener: ConsentForm.OnConsentFormDismissedListener,
) : ConsentForm.OnConsentFormLoadedListener {

    override fun onConsentFormLoaded(form: ConsentForm) = form.show(activity, listener)
}
