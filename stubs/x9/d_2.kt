// Stands in for Firebase Performance's TransportManager (obfuscated x9.d): keeps each logged metric
// with the app state it was logged in.
package x9

import com.google.firebase.perf.v1.PerfMetric

class d_2 {
    val logged = ArrayList<Pair<PerfMetric, z9.b_2?>>()

    fun e(builder: PerfMetric.Builder, appState: z9.b_2?) {
        logged.add(builder.build() to appState)
    }
}
