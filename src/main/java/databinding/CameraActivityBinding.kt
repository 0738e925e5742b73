/*
 * Holds the camera screen's views as typed fields and offers the root through ViewBinding. Nothing
 * is looked up here, so each field holds whatever view the caller passed in that position.
 */
package databinding

import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/**
 * Views of layout activity_camera. CameraActivity looks them up itself and passes them in, in
 * this order.
 */
class CameraActivityBinding(
    private val rootView: ConstraintLayout,
    val okButton: Button,
    val aspectRatioButton: ImageButton,
    val flashButton: ImageButton,
    val flipButton: ImageButton,
    val flipHorizontalButton: ImageButton,
    val flipVerticalButton: ImageButton,
    val shootButton: ImageButton,
    val photoEditView: ImageView,
    val appLayout: ConstraintLayout,
    val previewLayout: ConstraintLayout,
    val recordButtonGuideline: Guideline,
    val retryButton: Button,
    val viewFinder: PreviewView
) : ViewBinding {

    /**
     * The override narrows the return type from View to ConstraintLayout, so callers get the
     * root's own type.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
