package events

import android.os.Bundle

/** Takes a bundle of event parameters and hands it on. The bundle may be null. */
fun interface BundleForwarder {
    fun forwardBundle(bundle: Bundle?)
}
