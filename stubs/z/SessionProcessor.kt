// Stands in for CameraX's SessionProcessor as the processing capture session calls it (obfuscated
// package z): e is told the session started, f takes a capture request, g the session parameters.
package z

import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config

/** Runs the capture session's requests (e is told the session started, f takes a request, g the parameters). */
interface SessionProcessor {
    fun e()

    fun f(request: CaptureConfig)

    fun g(parameters: Config?)
}
