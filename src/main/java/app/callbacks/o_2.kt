package app.callbacks

import android.hardware.camera2.CameraDevice
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CaptureConfig
import java.util.concurrent.Executor

/**
 * Camera control: its work runs on [c]; [x_3] holds the session's capture callbacks, [h] the
 * metering part.
 */
class o_2(@JvmField val c: Executor) {

    /** The session's capture callbacks ([a]) and the executor each one runs on ([b]). */
    class CallbackSet {
        @JvmField val a = HashSet<CameraCaptureCallback?>()
        @JvmField val b = HashMap<CameraCaptureCallback?, Executor?>()
    }

    /** Metering: [c] is true while the camera is active, [d] is the request template; [a] is its control. */
    class Metering(@JvmField val a: o_2) {
        @JvmField var c = false
        @JvmField var d = CameraDevice.TEMPLATE_PREVIEW
    }

    @JvmField val x_3 = CallbackSet()
    @JvmField val h = Metering(this)

    private var sessionUpdateId = 0L

    /** Asks for the session config to be applied again; answers the id of this update. */
    fun updateSessionConfig(): Long = ++sessionUpdateId

    /** Submits capture requests to the camera; with no camera session here they go nowhere. */
    fun q(requests: List<CaptureConfig>) {}
}
