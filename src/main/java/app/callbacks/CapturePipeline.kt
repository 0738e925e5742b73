package app.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Still-capture pipeline pieces: the AE precapture task, its state and the 3A result wait. */
class CapturePipeline {

    /** AE precapture task on [cameraControl]; [pipelineState] records what it did. */
    class AePreCaptureTask(@JvmField val cameraControl: CameraControlImpl, @JvmField val pipelineState: PipelineState)

    /** Pipeline state: [aePrecaptureTriggered] is true once AE precapture was triggered. */
    class PipelineState {
        @JvmField var aePrecaptureTriggered = false
    }

    /** Waits for a 3A capture result; [completer] is told when it arrives. */
    class ResultListener {
        @JvmField var completer: CallbackToFutureAdapter.Completer<Any?>? = null
    }
}
