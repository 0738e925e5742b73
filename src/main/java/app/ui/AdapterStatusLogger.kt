/*
 * Waits for the ads SDK to finish starting up, then writes one debug log line for each adapter in
 * its status map, with that adapter's description and latency.
 */
package app.ui

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdapterStatusLogger : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        val statusMap = initializationStatus.adapterStatusMap
        for (adapterClass in statusMap.keys) {
            // The status is looked up again by key and forced to be non-null. An entry that maps
            // to null would throw here.
            val status = statusMap[adapterClass]
            Log.d(
                "MyApp", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status!!.description, status.latency
                )
            )
        }
    }
}
