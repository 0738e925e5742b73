package app.callbacks

import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.SessionConfig

/**
 * Capture session run through [sessionProcessor] with [sessionConfig]; [startingOutputConfigId] is
 * the first processor output config id and [state] the state (names in ProcessorState). Capture
 * requests ([pendingCaptureRequests]) and parameters ([pendingParameters]) that come before the
 * session starts wait there.
 */
class ProcessingCaptureSession(
    @JvmField val sessionProcessor: z.SessionProcessor,
    @JvmField val sessionConfig: SessionConfig,
    @JvmField val startingOutputConfigId: Int
) {
    @JvmField var state = 1
    @JvmField var pendingCaptureRequests: List<CaptureConfig>? = null
    @JvmField var pendingParameters: Camera2ImplConfig? = null

    /** Issues capture requests through the session processor. */
    fun issueCaptureRequests(requests: List<CaptureConfig>) {
        for (request in requests) {
            sessionProcessor.f(request)
        }
    }

    /** Hands the session parameters to the session processor. */
    fun setParameters(parameters: Camera2ImplConfig?) {
        sessionProcessor.g(parameters)
    }
}
