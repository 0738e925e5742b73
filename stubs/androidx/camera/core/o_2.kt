// Stands in for CameraX's SurfaceRequest (obfuscated androidx.camera.core.o): the resolution asked for
// ([b]), the completer of its surface future and [g], the completer told when the request is invalidated.
package androidx.camera.core

import android.util.Size
import android.view.Surface

class o_2(@JvmField val b: Size, private val surface: n0.b_2.a_2, @JvmField val g: n0.b_2.a_2) {

    /** No surface will be provided: the surface future fails. */
    fun b(): Boolean = surface.b(IllegalStateException("Surface request will not complete."))

    /** Provides the surface. */
    fun c(provided: Surface?): Boolean = surface.a(provided)
}
