package app.callbacks

import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.SessionConfig

/**
 * Capture session run through session processor [a] with session config [g]; [d] is the first
 * processor output config id and [h] the state (names in v_2). Capture requests ([f]) and
 * parameters ([i]) that come before the session starts wait there.
 */
class o1_2(@JvmField val a: z.SessionProcessor, @JvmField val g: SessionConfig, @JvmField val d: Int) {
    @JvmField var h = 1
    @JvmField var f: List<CaptureConfig>? = null
    @JvmField var i: Camera2ImplConfig? = null

    /** Issues capture requests through the session processor. */
    fun g(requests: List<CaptureConfig>) {
        for (request in requests) {
            a.f(request)
        }
    }

    /** Hands the session parameters to the session processor. */
    fun a(parameters: Camera2ImplConfig?) {
        a.g(parameters)
    }
}
