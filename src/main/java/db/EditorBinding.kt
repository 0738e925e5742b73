/*
 * Finds the editor screen's views once, when the binding is built. Each field is set in the order
 * it is declared, from the same root, and the included asset pack dialog is found through a nested
 * binding on that root. The editor's logo, the user's zoomable background and the stickers frame
 * sit together in frmImageLayout, with the category and sample lists, the tool buttons and the
 * photo source dialog around them.
 */
package db

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridetix.logomakerdesign.R
import com.pridetix.logomakerdesign.customview.ImageZoomView

/**
 * Views of activity_editor that EditorActivity uses; assetPack holds the download dialog that
 * activity_editor includes from asset_pack_dialog.
 */
class EditorBinding(val root: View) {

    val btnBackEditor: Button = root.findViewById(R.id.btnBackEditor)
    val btnDoneEditor: Button = root.findViewById(R.id.btnDoneEditor)
    val frmImageLayout: FrameLayout = root.findViewById(R.id.frmImageLayout)
    val imgLogoEditor: ImageView = root.findViewById(R.id.imgLogoEditor)
    /**
     * The user's background picture view. Its zoom and drag gestures, and its zoomListener that
     * turns the stickers' touches off and on, come from ImageZoomView.
     */
    val userBgdImageLayout: ImageZoomView = root.findViewById(R.id.userBgdImageLayout)
    val frmStickers: FrameLayout = root.findViewById(R.id.frmStickers)
    val rcvCategoryEditor: RecyclerView = root.findViewById(R.id.rcvCategoryEditor)
    val rcvSamplesEditor: RecyclerView = root.findViewById(R.id.rcvSamplesEditor)
    val btnBgdEditor: ImageView = root.findViewById(R.id.btnBgdEditor)
    val btnLogoEditor: ImageView = root.findViewById(R.id.btnLogoEditor)
    val btnTextEditor: ImageView = root.findViewById(R.id.btnTextEditor)
    val btnImageEditor: ImageView = root.findViewById(R.id.btnImageEditor)
    val constraintLayoutPhotoDialogScreen: ConstraintLayout = root.findViewById(R.id.constraintLayoutPhotoDialogScreen)
    val btnCamera: Button = root.findViewById(R.id.btnCamera)
    val btnGallery: Button = root.findViewById(R.id.btnGallery)
    /**
     * The dialog is included in activity_editor, so its views are searched for from the same root
     * rather than from a view of their own.
     */
    val assetPack = AssetPackBinding(root)

    /** The asset pack download dialog: its text, download and close buttons, and the progress. */
    class AssetPackBinding(val root: View) {
        // Each field is looked up with findViewById as soon as the nested binding is made, in
        // declaration order.
        val constraintLayoutNeedToDownloadAssetPack: ConstraintLayout =
            root.findViewById(R.id.constraintLayoutNeedToDownloadAssetPack)
        val btnDownloadAssetPack: Button = root.findViewById(R.id.btnDownloadAssetPack)
        val needToDownloadAssetPackCloseBtn: Button = root.findViewById(R.id.needToDownloadAssetPackCloseBtn)
        val progressAssetPack: ProgressBar = root.findViewById(R.id.progressAssetPack)
    }

    companion object {
        /**
         * Inflated without a parent; bind then looks up every field at once.
         */
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_editor, null, false))

        /**
         * bind only constructs the binding. All lookups happen in the field initialisers.
         */
        fun bind(root: View) = EditorBinding(root)
    }
}
