package app.ui

import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener
import com.google.android.play.core.assetpacks.AssetPackStatus
import com.pridetix.logomakerdesign.EditorActivity
import com.pridetix.logomakerdesign.R

/**
 * Follows the download of the on-demand pack: the dialog's progress while it downloads; once it
 * is completed the pack counts as installed (the panels opened from then on use its categories
 * and samples) and the dialog hides; a failure shows asset_pack_failed_toast.
 */
class AssetPackListener(private val activity: EditorActivity) : AssetPackStateUpdateListener {

    override fun onStateUpdate(state: AssetPackState) {
        Log.d("TSTLOG_ASSET_PACK_LISTENER", "AssetPackListener " + state.name() + " status " + state.status())
        val dialog = activity.binding.assetPack
        when (state.status()) {
            AssetPackStatus.PENDING, AssetPackStatus.DOWNLOADING, AssetPackStatus.TRANSFERRING -> {
                dialog.progressAssetPack.visibility = View.VISIBLE
                dialog.progressAssetPack.progress = if (state.status() == AssetPackStatus.TRANSFERRING) {
                    state.transferProgressPercentage()
                } else if (state.totalBytesToDownload() > 0) {
                    (state.bytesDownloaded() * 100 / state.totalBytesToDownload()).toInt()
                } else 0
            }
            AssetPackStatus.COMPLETED -> {
                activity.assetPackInstalled = true
                dialog.progressAssetPack.visibility = View.GONE
                dialog.constraintLayoutNeedToDownloadAssetPack.visibility = View.INVISIBLE
                activity.isAssetPackDialogShown = false
            }
            AssetPackStatus.FAILED, AssetPackStatus.CANCELED -> {
                dialog.progressAssetPack.visibility = View.GONE
                Toast.makeText(activity, activity.getString(R.string.asset_pack_failed_toast), Toast.LENGTH_LONG).show()
            }
        }
    }
}
