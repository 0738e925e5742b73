// Stands in for Firebase Performance's GaugeManager: c flushes the gauges of a session, kept here with
// the app state they were flushed in.
package com.google.firebase.perf.session.gauges

class GaugeManager {
    val flushed = ArrayList<Pair<String?, z9.b_2?>>()

    companion object {
        fun c(manager: GaugeManager?, sessionId: String?, appState: z9.b_2?) {
            manager!!.flushed.add(sessionId to appState)
        }
    }
}
