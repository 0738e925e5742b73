/*
 * Keeps one Matrix as the picture's image matrix. fitImage resets it to a cover fit whenever the
 * bitmap or the view size changes. Touches then post-multiply pinch scales and drag translations
 * onto it, so zoom and pan build up from that fit. Each touch event goes to the scale detector
 * first; then its action decides whether it starts a gesture, moves the picture, hands the drag to
 * another finger or ends in a click.
 */
package com.pridetix.logomakerdesign.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.max

/**
 * The user's own background picture: it fills the view and can be zoomed with a pinch and moved
 * with a drag. A tap is a click. While a gesture is on the picture, zoomListener hears
 * setStickersMotionDisabled(true) so the stickers above ignore touches, and false once it ends.
 */
class ImageZoomView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    interface ZoomListener {
        fun setStickersMotionDisabled(disabled: Boolean)
    }

    var zoomListener: ZoomListener? = null

    /**
     * The one matrix every change builds on. Assigning it to imageMatrix after each change makes
     * the view take it up and redraw.
     */
    private val zoomMatrix = Matrix()
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set once a drag passes the touch slop or a second finger lands. A gesture that ends with
     * moved still false counts as a tap.
     */
    private var moved = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scaling about the focal point keeps the spot between the fingers fixed. Factors
            // multiply, so two steps of 1.1 give 1.21 over the fit.
            zoomMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageMatrix = zoomMatrix
            return true
        }
    })

    init {
        // MATRIX is needed for imageMatrix to be drawn as set rather than replaced by a built-in
        // fit.
        scaleType = ScaleType.MATRIX
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // A new bitmap drops any zoom and pan and starts again from the cover fit.
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The fit depends on the view size, so a resize refits and loses the user's zoom.
        fitImage()
    }

    /** Scales the picture to cover the view, centred. */
    private fun fitImage() {
        val d = drawable ?: return
        // Before layout the width and height are 0. The fit is skipped then and done by
        // onSizeChanged once a size is known.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // The larger ratio makes the picture cover the view. Example: a 1000x500 view and a
        // 500x500 picture give ratios 2 and 1, so scale 2. The picture becomes 1000x1000 and is
        // shifted by (0, -250), cropping its top and bottom.
        val scale = max(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        zoomMatrix.setScale(scale, scale)
        zoomMatrix.postTranslate((width - d.intrinsicWidth * scale) / 2, (height - d.intrinsicHeight * scale) / 2)
        imageMatrix = zoomMatrix
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                zoomListener?.setStickersMotionDisabled(true)
                lastX = event.x
                lastY = event.y
                moved = false
            }
            // A second finger marks the gesture as moved, so lifting after a pinch is never a
            // click.
            MotionEvent.ACTION_POINTER_DOWN -> moved = true
            MotionEvent.ACTION_POINTER_UP -> {
                // The drag goes on from the finger that stays
                val stays = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(stays)
                lastY = event.getY(stays)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                // Only a one-finger drag with no pinch moves the picture. Until moved is set,
                // lastX and lastY stay at the down point, so the first move that passes the slop
                // jumps by the whole distance from there.
                if (!scaleDetector.isInProgress && event.pointerCount == 1 &&
                    (moved || abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    moved = true
                    zoomMatrix.postTranslate(dx, dy)
                    imageMatrix = zoomMatrix
                }
                // Once moving, the last point follows each event, so dx and dy are deltas per
                // event.
                if (moved) {
                    lastX = event.x
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP -> {
                zoomListener?.setStickersMotionDisabled(false)
                if (!moved) performClick()
            }
            // A cancelled gesture gives the stickers their touches back, with no click.
            MotionEvent.ACTION_CANCEL -> zoomListener?.setStickersMotionDisabled(false)
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }
}
