// Stand-in for the User Messaging Platform consent SDK: a form that failed to load reaches the
// dismissed listener with its error.
package com.google.android.gms.internal.consent_sdk

class zzbm(private val listener: ConsentForm.OnConsentFormDismissedListener) :
    ConsentForm.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(formError: FormError) = listener.onConsentFormDismissed(formError)
}
