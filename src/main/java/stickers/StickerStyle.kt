package stickers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import bb.StickerController
import com.pridetix.logomakerdesign.R
import kotlin.math.abs

/**
 * One sticker on the frame (a logo sample, a photo or a rendered text). Touching it selects it,
 * dragging moves it, and a tap on a text sticker opens it for editing; the controller deselects
 * it. categoryAndSamplePos is the sample it came from, [-1, -1] for none.
 */
@SuppressLint("ViewConstructor")
class StickerStyle(
    context: Context,
    private val controller: StickerController,
    val isText: Boolean,
    val categoryAndSamplePos: IntArray
) : AppCompatImageView(context) {

    private var motionEventsEnabled = true
    private var lastX = 0f
    private var lastY = 0f
    private var moved = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val density = resources.displayMetrics.density
    private val framePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = ContextCompat.getColor(context, R.color.editor_sticker_frame)
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** A sample picture, drawn in a square in the middle of the frame. */
    fun setPicture(drawableId: Int) = setPicture(ContextCompat.getDrawable(context, drawableId))

    fun setPicture(drawable: Drawable?) {
        setImageDrawable(drawable)
        layoutParams = squareParams()
    }

    /** A picked photo, drawn like a sample. */
    fun setCameraPicture(bitmap: Bitmap) {
        setImageBitmap(bitmap)
        layoutParams = squareParams()
    }

    /**
     * A rendered text at its own size and rotation. edit is true for a sticker that was taken off
     * the frame to be re-rendered: it goes back on where it was.
     */
    fun setFromBitmap(bitmap: Bitmap, params: FrameLayout.LayoutParams, rotation: Float, edit: Boolean) {
        setImageBitmap(bitmap)
        params.gravity = Gravity.CENTER
        layoutParams = params
        this.rotation = rotation
        if (edit) controller.addSticker(this)
    }

    /** While false the sticker ignores touches (the background is being zoomed). */
    fun setAreMotionEventsEnabled(enabled: Boolean) {
        motionEventsEnabled = enabled
    }

    private fun squareParams(): FrameLayout.LayoutParams {
        val side = (120 * density).toInt()
        return FrameLayout.LayoutParams(side, side, Gravity.CENTER)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!motionEventsEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                controller.selectSticker(this)
                lastX = event.rawX
                lastY = event.rawY
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                if (moved || abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    moved = true
                    translationX += dx
                    translationY += dy
                    lastX = event.rawX
                    lastY = event.rawY
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!moved && isText) controller.listener.onTextStickerEdit(controller.textMap[this], this)
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isSelected) {
            val half = framePaint.strokeWidth / 2
            canvas.drawRect(half, half, width - half, height - half, framePaint)
        }
    }
}
