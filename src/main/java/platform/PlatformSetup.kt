package platform

import android.content.Context

/** Platform setup before a storage client is built; this platform needs none. */
object PlatformSetup {

    fun initialize(context: Context) {}
}
