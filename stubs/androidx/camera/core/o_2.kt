// Stands in for CameraX's SurfaceRequest (obfuscated androidx.camera.core.o): the resolution asked for
// ([b]), the completer of its surface future and [g], the completer told when the request is invalidated.
package androidx.camera.core

import android.util.Size
import android.view.Surface
import androidx.concurrent.futures.CallbackToFutureAdapter

class o_2(
    @JvmField val b: Size,
    private val surface: CallbackToFutureAdapter.Completer<Any?>,
    @JvmField val g: CallbackToFutureAdapter.Completer<Any?>
) {

    /** No surface will be provided: the surface future fails. */
    fun b(): Boolean = surface.setException(IllegalStateException("Surface request will not complete."))

    /** Provides the surface. */
    fun c(provided: Surface?): Boolean = surface.set(provided)
}
