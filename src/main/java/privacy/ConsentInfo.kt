package privacy

import android.app.Activity

/**
 * The consent information the consent service keeps for this app: whether ads may be requested
 * yet, and the request that brings it up to date.
 */
interface ConsentInfo {

    fun canRequestAds(): Boolean

    /** Brings the information up to date, then tells the listener on the main thread. */
    fun requestConsentInfoUpdate(activity: Activity, listener: ConsentListener)

    /** Told once the consent information is up to date. */
    fun interface ConsentListener {
        fun onConsentInfoUpdateSuccess()
    }
}
