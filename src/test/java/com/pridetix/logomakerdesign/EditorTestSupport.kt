package com.pridetix.logomakerdesign

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the editor tests share: starting the screen, installing the pack, rows and touches. */
object EditorTestSupport {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun start(): EditorActivity = Robolectric.buildActivity(EditorActivity::class.java).setup().get().also { idle() }

    /** Installs the on-demand pack through the asset pack service, as its download would. */
    fun installPack() {
        val task = AssetPackManagerFactory.getInstance(RuntimeEnvironment.getApplication())
            .fetch(listOf("on_demand_asset_pack"))
        repeat(300) { if (!task.isComplete) { idle(); Thread.sleep(10) } }
    }

    /** The row at pos, after laying the list out. */
    fun row(rv: RecyclerView, pos: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 300)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    fun touch(v: View, action: Int, x: Float, y: Float) =
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
}
