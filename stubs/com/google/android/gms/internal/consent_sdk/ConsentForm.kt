// Stand-in for the User Messaging Platform consent SDK: the consent form, shown as a plain dialog.
// Dismissing it (its button or back) records the consent and tells the dismissed listener.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import android.app.AlertDialog

class ConsentForm(private val info: StoredConsentInfo) {

    fun show(activity: Activity, listener: OnConsentFormDismissedListener) {
        AlertDialog.Builder(activity)
            .setTitle("Your consent")
            .setMessage("This app shows ads. Ads are requested once you consent.")
            .setPositiveButton("Consent", null)
            .setOnDismissListener {
                info.giveConsent()
                listener.onConsentFormDismissed(null)
            }
            .show()
    }

    fun interface OnConsentFormLoadedListener {
        fun onConsentFormLoaded(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(formError: FormError)
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

/** Why a form could not be loaded. */
class FormError(val errorCode: Int, val message: String)
