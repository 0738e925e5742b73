package platform

import android.content.Context

/** One-time platform setup: the first call keeps the application context; later calls change nothing. */
object PlatformSetup {

    @Volatile
    var appContext: Context? = null
        private set

    fun initialize(context: Context) {
        if (appContext == null) {
            appContext = context.applicationContext ?: context
        }
    }
}
