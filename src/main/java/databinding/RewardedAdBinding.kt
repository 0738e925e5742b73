/*
 * Wraps an already inflated rewarded_ad_dialog view; bind finds its two buttons by id.
 */
package databinding

import android.view.View
import android.widget.Button
import com.pridetix.logomakerdesign.R

/**
 * Views of rewarded_ad_dialog that RewardedAdDialog uses.
 */
class RewardedAdBinding(val root: View, val watchButton: Button, val cancelButton: Button) {

    companion object {
        /**
         * The root is kept as given, with no cast, so any view type works as the dialog's root.
         */
        fun bind(root: View) = RewardedAdBinding(
            root,
            root.findViewById(R.id.watchButton),
            root.findViewById(R.id.cancelButton)
        )
    }
}
