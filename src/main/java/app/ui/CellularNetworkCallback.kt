package app.ui

import android.net.ConnectivityManager
import android.net.Network
import com.pridetix.logomakerdesign.EditorActivity

/**
 * Registered by EditorActivity while the asset pack is missing: a cellular network coming up
 * offers the download dialog once, unless it is already shown.
 */
class CellularNetworkCallback(private val activity: EditorActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        activity.isCellularConnected = true
        activity.runOnUiThread {
            if (!activity.assetPackInstalled && !activity.isAssetPackDialogShown) {
                activity.isAssetPackDialogShown = true
                activity.showAssetPackDownloadDialog()
            }
        }
    }

    override fun onLost(network: Network) {
        activity.isCellularConnected = false
    }
}
