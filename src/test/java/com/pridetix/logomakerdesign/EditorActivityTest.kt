/*
 * Drives the editor screen under Robolectric before any asset pack is installed, using clicks on
 * laid-out list rows and synthetic touch events from EditorTestSupport. Each test starts a fresh
 * activity with start(), which also drains the main looper, and then works only through the
 * binding's views: the category and sample lists, the sticker frame and the two background image
 * views. Gallery and camera results are fed back by taking the intent the activity started for a
 * result and replying to it with receiveResult, so the button click must come before the reply.
 * The camera test also runs CameraActivity itself and compares its preview with what the editor
 * ends up showing.
 */
package com.pridetix.logomakerdesign

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.camera.lifecycle.ProcessCameraProvider
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.pridetix.logomakerdesign.EditorTestSupport.idle
import com.pridetix.logomakerdesign.EditorTestSupport.row
import com.pridetix.logomakerdesign.EditorTestSupport.start
import com.pridetix.logomakerdesign.EditorTestSupport.touch
import customclasses.TextStickerInfo
import fragments.TextFragment
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickers.StickerStyle

/** The editor before the asset pack is installed: background, logo stickers, photo, done, back. */
@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {

    @Test
    fun backgroundPanelOpensAtStartAndASampleBecomesTheMarkedBackground() {
        val b = start().binding
        assertEquals(View.VISIBLE, b.rcvCategoryEditor.visibility)
        assertEquals(View.VISIBLE, b.rcvSamplesEditor.visibility)
        // Category row 1 and then sample row 2 set a bundled drawable as the background; the check
        // uses the shadow drawable's created-from resource id, not its pixels.
        row(b.rcvCategoryEditor, 1).performClick()
        row(b.rcvSamplesEditor, 2).performClick()
        assertEquals(R.drawable.bgd_sample_1_2, shadowOf(b.imgLogoEditor.drawable).createdFromResId)
        // Only the clicked sample row carries the selected state, and row 0 is checked to show
        // that the mark is not shared.
        assertTrue(row(b.rcvSamplesEditor, 2).isSelected)
        assertFalse(row(b.rcvSamplesEditor, 0).isSelected)

        // Category 2 shows the photo dialog and hides the sample list instead of listing samples.
        row(b.rcvCategoryEditor, 2).performClick()
        assertEquals(View.VISIBLE, b.constraintLayoutPhotoDialogScreen.visibility)
        assertEquals(View.GONE, b.rcvSamplesEditor.visibility)
        // After a click on the dialog layout and then on the background button, the category list
        // is expected to be gone.
        b.constraintLayoutPhotoDialogScreen.performClick()
        b.btnBgdEditor.performClick()
        assertEquals(View.GONE, b.rcvCategoryEditor.visibility)
    }

    @Test
    fun logoSampleBecomesAMarkedStickerThatSelectsMovesAndDeselects() {
        val a = start()
        val b = a.binding
        // The logo button and then sample row 1 add a single sticker as frame child 0, tagged with
        // category 0 and sample 1.
        b.btnLogoEditor.performClick()
        row(b.rcvSamplesEditor, 1).performClick()
        val sticker = b.frmStickers.getChildAt(0) as StickerStyle
        assertArrayEquals(intArrayOf(0, 1), sticker.categoryAndSamplePos)
        assertTrue(row(b.rcvSamplesEditor, 1).isSelected)

        // A down at (10,10) and a move to (60,40) should shift the sticker by the difference, 50
        // by 30, and the up leaves it selected.
        touch(sticker, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(sticker, MotionEvent.ACTION_MOVE, 60f, 40f)
        touch(sticker, MotionEvent.ACTION_UP, 60f, 40f)
        assertTrue(sticker.isSelected)
        assertEquals(50f, sticker.translationX)
        assertEquals(30f, sticker.translationY)
        // A click on the surrounding image layout clears the sticker's selection.
        b.frmImageLayout.performClick()
        assertFalse(sticker.isSelected)

        // A tap on a text sticker opens it in the text editor
        a.onTextDone(TextStickerInfo(R.drawable.text_btn, Gravity.START).apply { text = "Hi" }, null)
        // onTextDone with a null second argument adds a new text sticker after the logo sticker,
        // so it lands at frame index 1.
        val text = b.frmStickers.getChildAt(1) as StickerStyle
        // A down and an up at the same point with no move count as a tap; idle() lets the fragment
        // transaction commit before the lookup by tag.
        touch(text, MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(text, MotionEvent.ACTION_UP, 5f, 5f)
        idle()
        assertSame(text, (a.supportFragmentManager.findFragmentByTag("TextFragment") as TextFragment).stickerStyle)
    }

    @Test
    fun galleryPictureBecomesTheZoomableBackgroundOrASticker() {
        val a = start()
        val b = a.binding
        // Copies a bundled sample drawable into app files so that a file Uri can stand as the
        // gallery's answer.
        val file = File(a.filesDir, "pick.png")
        a.resources.openRawResource(R.drawable.bgd_sample_0_0).use { i -> file.outputStream().use { i.copyTo(it) } }
        // pick clicks the gallery button, takes the intent that was started for a result and
        // answers it with RESULT_OK and the file Uri; without the click first there is no request
        // to answer.
        fun pick() {
            b.btnGallery.performClick()
            val request = shadowOf(a).nextStartedActivityForResult
            shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // With category 2's photo dialog open, the pick becomes the background: the dialog closes,
        // the zoomable view shows, and the sample image is hidden but keeps its layout space.
        row(b.rcvCategoryEditor, 2).performClick()
        pick()
        assertEquals(View.GONE, b.constraintLayoutPhotoDialogScreen.visibility)
        assertEquals(View.VISIBLE, b.userBgdImageLayout.visibility)
        assertEquals(View.INVISIBLE, b.imgLogoEditor.visibility)

        // After the image button, the same pick is added as a sticker instead of a background.
        b.btnImageEditor.performClick()
        pick()
        val sticker = b.frmStickers.getChildAt(0) as StickerStyle
        // While the background is dragged, the stickers ignore touches
        val zoom = b.userBgdImageLayout
        // A copy of the matrix is kept so the later comparison is made against the values from
        // before the drag.
        val before = Matrix(zoom.imageMatrix)
        touch(zoom, MotionEvent.ACTION_DOWN, 100f, 100f)
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 5f, 5f))
        touch(zoom, MotionEvent.ACTION_MOVE, 160f, 100f)
        touch(zoom, MotionEvent.ACTION_UP, 160f, 100f)
        // A 60-pixel horizontal drag must change the background matrix, and once the up ends the
        // drag the sticker handles touches again.
        assertNotEquals(before, zoom.imageMatrix)
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, 5f, 5f))
    }

    @Test
    fun cameraShotLandsFlippedAsPreviewedAsBackgroundOrSticker() {
        val a = start()
        val b = a.binding
        // The first click happens before the camera permission is granted.
        b.btnCamera.performClick()
        // No permission yet: it only asks for it
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).nextStartedActivity.action)
        // Granting the permission through the shadow application lets the later clicks start
        // CameraActivity directly.
        shadowOf(a.application).grantPermissions(Manifest.permission.CAMERA)
        // One file serves both shots; each call to shoot overwrites it before CameraActivity reads
        // it.
        val shot = File(a.cacheDir, "shot.png")
        // Camera button -> CameraActivity with a shot (a red test picture, through the saved-state path),
        // flipped left-right, OK -> its result back to the editor, which shows the preview as OK saved it.
        fun shoot(shown: () -> ImageView) {
            b.btnCamera.performClick()
            val request = shadowOf(a).nextStartedActivityForResult
            assertEquals(CameraActivity::class.java.name, request.intent.component!!.className)
            // A 40 by 40 all-red bitmap (1600 pixels) saved as lossless PNG.
            val picture = Bitmap.createBitmap(IntArray(1600) { Color.RED }, 40, 40, Bitmap.Config.ARGB_8888)
            shot.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // CameraActivity is built from the exact intent the editor sent; the Uri and
            // previewMode are set on the live instance before recreate(), which is how it comes
            // back showing that shot.
            val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup()
            camera.get().capturedImageUri = Uri.fromFile(shot)
            camera.get().previewMode = true
            val c = camera.recreate().get()
            idle()
            c.binding.flipVerticalButton.performClick()
            c.binding.okButton.performClick()
            // The editor receives CameraActivity's own result code and result intent, as if
            // CameraActivity had returned them.
            shadowOf(a).receiveResult(request.intent, shadowOf(c).resultCode, shadowOf(c).resultIntent)
            idle()
            val preview = (c.binding.photoEditView.drawable as BitmapDrawable).bitmap
            assertTrue(shadowOf(preview).description.contains("scale=-1.0 1.0")) // the flip (legacy graphics)
            // The expected picture is the preview after a quality-100 JPEG encode and decode, so
            // the editor's bitmap must match that round trip pixel for pixel, not the raw preview.
            val jpeg = ByteArrayOutputStream().also { preview.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
            assertTrue((shown().drawable as BitmapDrawable).bitmap.sameAs(BitmapFactory.decodeStream(jpeg.inputStream())))
        }
        // Category 2 routes the first shot to the background; the image button routes the second
        // into a new sticker.
        row(b.rcvCategoryEditor, 2).performClick()
        shoot { b.userBgdImageLayout }
        assertEquals(View.VISIBLE, b.userBgdImageLayout.visibility)

        b.btnImageEditor.performClick()
        shoot { b.frmStickers.getChildAt(0) as StickerStyle }
        // Shuts down the process-wide camera provider so later tests start without it.
        ProcessCameraProvider.shutdown().get()
    }

    @Test
    fun doneExportsTheFrameAndBackLeaves() {
        val a = start()
        // Done writes the frame to bitmap.png in app files and passes only the file name, not a
        // path, to FinalActivity under FINAL_IMAGE.
        a.binding.btnDoneEditor.performClick()
        assertTrue(File(a.filesDir, "bitmap.png").length() > 0)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(FinalActivity::class.java.name, next.component!!.className)
        assertEquals("bitmap.png", next.getStringExtra("FINAL_IMAGE"))

        assertFalse(a.isFinishing)
        // With no dialog or panel in the way, back finishes the editor.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
