/*
 * This callback is enabled when it is created and sends every system back press to the activity's
 * own back handling.
 */
package app.ui

import androidx.activity.OnBackPressedCallback
import com.pridetix.logomakerdesign.FinalActivity

class BackPressCallback(private val activity: FinalActivity) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.handleBackButton()
    }
}
