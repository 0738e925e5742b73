// Stands in for Firebase Performance's TransportManager (obfuscated x9.d): e logs a metric; with no
// transport here, it does nothing.
package x9

import com.google.firebase.perf.v1.PerfMetric

class d_2 {

    fun e(builder: PerfMetric.Builder, appState: z9.b_2?) {
        // No transport here: the metric goes nowhere.
    }
}
