// Stands in for Firebase Performance's GaugeManager: c flushes the gauges of a session; none are
// collected here, so it does nothing.
package com.google.firebase.perf.session.gauges

class GaugeManager {

    companion object {
        fun c(manager: GaugeManager?, sessionId: String?, appState: z9.b_2?) {
            // No gauges are collected here: nothing to flush.
        }
    }
}
