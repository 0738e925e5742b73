package app.callbacks

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.CameraControlInternal
import androidx.concurrent.futures.CallbackToFutureAdapter

/** Capture callback that completes [completer]: with null when the capture completes, with the failure when it fails. */
class AePrecaptureCallback(private val completer: CallbackToFutureAdapter.Completer<Any?>) : CameraCaptureCallback() {
    override fun onCaptureCompleted(captureConfigId: Int, cameraCaptureResult: CameraCaptureResult) {
        completer.set(null)
    }

    override fun onCaptureFailed(captureConfigId: Int, failure: CameraCaptureFailure) {
        completer.setException(CameraControlInternal.CameraControlException(failure))
    }
}
