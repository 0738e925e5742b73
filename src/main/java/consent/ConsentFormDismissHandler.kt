package consent

import android.util.Log
import com.google.android.gms.internal.consent_sdk.ConsentForm
import com.google.android.gms.internal.consent_sdk.FormError

/**
 * Told when the consent form is dismissed, and also when it could not be loaded; logs which of
 * the two happened.
 */
class ConsentFormDismissHandler : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError == null) {
            Log.d("TSTLOG_CONSENT_FORM_DISMISS_HANDLER", "Consent form dismissed")
        } else {
            Log.d("TSTLOG_CONSENT_FORM_DISMISS_HANDLER", "Consent form error ${formError.errorCode}: ${formError.message}")
        }
    }
}
