package app.callbacks

import android.hardware.camera2.CameraDevice
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CaptureConfig
import java.util.concurrent.Executor

/**
 * Camera control: its work runs on [executor]; [captureCallbackSet] holds the session's capture
 * callbacks, [focusMeteringControl] the metering part.
 */
class CameraControlImpl(@JvmField val executor: Executor) {

    /** The session's capture callbacks ([callbacks]) and the executor each one runs on ([executors]). */
    class CallbackSet {
        @JvmField val callbacks = HashSet<CameraCaptureCallback?>()
        @JvmField val executors = HashMap<CameraCaptureCallback?, Executor?>()
    }

    /**
     * Metering: [isActive] is true while the camera is active, [template] is the request template;
     * [cameraControl] is its control.
     */
    class FocusMeteringControl(@JvmField val cameraControl: CameraControlImpl) {
        @JvmField var isActive = false
        @JvmField var template = CameraDevice.TEMPLATE_PREVIEW
    }

    @JvmField val captureCallbackSet = CallbackSet()
    @JvmField val focusMeteringControl = FocusMeteringControl(this)

    private var sessionUpdateId = 0L

    /** Asks for the session config to be applied again; answers the id of this update. */
    fun updateSessionConfig(): Long = ++sessionUpdateId

    /** Submits capture requests to the camera; with no camera session here they go nowhere. */
    fun submitCaptureRequests(requests: List<CaptureConfig>) {}
}
