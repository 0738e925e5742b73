// Stand-in for Play Core's asset delivery (AssetPackManagerFactory): one AssetPackManager per app.
package com.google.android.play.core.assetpacks

import android.content.Context

object AssetPackManagerFactory {

    private var instance: AssetPackManager? = null

    /** The app's manager; a new one only when the app (its application context) is another. */
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): AssetPackManager {
        val app = context.applicationContext ?: context
        return instance?.takeIf { it.context === app } ?: AssetPackManager(app).also { instance = it }
    }
}
