package analytics

import events.BundleForwarder

/**
 * Receives analytics bundles on behalf of another receiver; every bundle goes on to [delegate]
 * unchanged.
 */
class ForwardingReceiver(val delegate: BundleForwarder)
