// Stand-in for the User Messaging Platform consent SDK (a consent service that can't be had here):
// the app's entry to it. zzb() is the consent information, zzc() the form loader. The consent is
// kept in the app's shared preferences, so it lasts across starts.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import privacy.ConsentInfo

class zza private constructor(prefs: SharedPreferences) {

    private val info = StoredConsentInfo(prefs)

    fun zzb(): ConsentInfo = info

    fun zzc() = ConsentFormLoader(info)

    companion object {
        @JvmStatic
        fun zza(context: Context) = zza(context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE))

        internal fun post(action: () -> Unit) {
            Handler(Looper.getMainLooper()).post(action)
        }
    }
}

/** The consent information; there is nothing remote to ask, so an update only reports success. */
class StoredConsentInfo(private val prefs: SharedPreferences) : ConsentInfo {

    override fun canRequestAds() = prefs.getBoolean("consent_given", false)

    override fun requestConsentInfoUpdate(activity: Activity, listener: ConsentInfo.ConsentListener) {
        zza.post { listener.onConsentInfoUpdateSuccess() }
    }

    fun giveConsent() {
        prefs.edit().putBoolean("consent_given", true).apply()
    }
}

/** Loads the consent form on the main thread, whenever asked. */
class ConsentFormLoader(private val info: StoredConsentInfo) {

    fun zzb(loaded: ConsentForm.OnConsentFormLoadedListener, failed: ConsentForm.OnConsentFormLoadFailureListener) {
        zza.post { loaded.onConsentFormLoaded(ConsentForm(info)) }
    }
}
