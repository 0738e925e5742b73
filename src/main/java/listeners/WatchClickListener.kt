package listeners

import android.view.View
import app.ads.RewardedAdDialog

/**
 * The rewarded dialog's watch button (action 4): hands the dialog's four values to its listener,
 * which shows the rewarded ad, and closes the dialog.
 */
class WatchClickListener(private val dialog: RewardedAdDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            4 -> {
                dialog.listener?.onRewardGranted(
                    dialog.samplePosition, dialog.categoryPosition, dialog.contentId, dialog.contentType
                )
                dialog.dismiss()
            }
        }
    }
}
