package app.ui

import android.net.ConnectivityManager
import android.net.Network
import com.pridetix.logomakerdesign.EditorActivity

/**
 * Registered by EditorActivity while the asset pack is missing: Wi-Fi coming up offers the
 * download dialog once, unless it is already shown.
 */
class WifiNetworkCallback(private val activity: EditorActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        activity.isWifiConnected = true
        activity.runOnUiThread {
            if (!activity.assetPackInstalled && !activity.isAssetPackDialogShown) {
                activity.isAssetPackDialogShown = true
                activity.showAssetPackDownloadDialog()
            }
        }
    }

    override fun onLost(network: Network) {
        activity.isWifiConnected = false
    }
}
