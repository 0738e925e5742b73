package actions

import android.view.View
import app.ads.RewardedAdDialog

/**
 * The rewarded dialog's cancel button (action 3): closes the dialog and unlocks nothing.
 */
class ClickListener(private val dialog: RewardedAdDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            3 -> dialog.dismiss()
        }
    }
}
