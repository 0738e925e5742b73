// Stands in for CameraX view's SurfaceViewImplementation (obfuscated androidx.camera.view.d): surface
// view [e] and its surface request callback [f] (d_2.b_2).
package androidx.camera.view

import android.util.Size
import android.view.SurfaceView
import androidx.camera.core.o_2

class d_2(@JvmField val e: SurfaceView) {
    @JvmField val f = b_2(this)

    /**
     * Surface request callback: request [b] with listener [d] and target size [a]; [c] is the
     * surface's current size, [f] whether the surface was handed over, [g] whether the next request
     * is to be dropped at once.
     */
    class b_2(@JvmField val `this$0`: d_2) {
        @JvmField var a: Size? = null
        @JvmField var b: o_2? = null
        @JvmField var c: Size? = null
        @JvmField var d: c_2.a_2? = null
        @JvmField var f = false
        @JvmField var g = false

        /** Cancels the request in hand, if any (the camera is told no surface will come). */
        fun a() {
            b?.b()
        }

        /** Hands the surface to the request when it has the target size; answers whether it did. */
        fun b(): Boolean {
            val request = b
            if (request == null || f || a != c) {
                return false
            }
            request.c(`this$0`.e.holder.surface)
            f = true
            return true
        }
    }
}
