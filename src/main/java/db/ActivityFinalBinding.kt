/*
 * Maps the views of activity_final to typed fields. inflate builds the tree without a parent, and
 * bind finds the final image, the back, home, save and share buttons, the small native ad frame
 * and the top and bottom AdView banners by id.
 */
package db

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import com.pridetix.logomakerdesign.R

/**
 * View binding of activity_final (written by hand): the final image, the four buttons, the small
 * native ad frame and the two banners.
 */
class ActivityFinalBinding private constructor(
    val root: LinearLayout,
    val imgLogoFinal: ImageView,
    val btnBackFinal: Button,
    val btnHomeFinal: Button,
    val btnSaveFinal: Button,
    val btnShareFinal: Button,
    val smallNativeAdFinalFrame: FrameLayout,
    val bannerAdTopFinal: AdView,
    val bannerAdBottomFinal: AdView,
) {

    companion object {
        /**
         * No parent is given, so the root's own layout parameters from the XML are not applied
         * here; the screen gets the root through setContentView.
         */
        fun inflate(inflater: LayoutInflater): ActivityFinalBinding =
            bind(inflater.inflate(R.layout.activity_final, null, false))

        /**
         * The root must be a LinearLayout. The two banners are found as AdView, so those ids must
         * name AdView elements in the layout.
         */
        fun bind(root: View): ActivityFinalBinding = ActivityFinalBinding(
            root as LinearLayout,
            root.findViewById(R.id.imgLogoFinal),
            root.findViewById(R.id.btnBackFinal),
            root.findViewById(R.id.btnHomeFinal),
            root.findViewById(R.id.btnSaveFinal),
            root.findViewById(R.id.btnShareFinal),
            root.findViewById(R.id.smallNativeAdFinalFrame),
            root.findViewById(R.id.bannerAdTopFinal),
            root.findViewById(R.id.bannerAdBottomFinal),
        )
    }
}
