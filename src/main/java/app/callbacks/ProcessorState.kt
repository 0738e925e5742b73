package app.callbacks

/** Names of the processing capture session states (ProcessingCaptureSession.state). */
object ProcessorState {
    fun nameOf(state: Int): String {
        return when (state) {
            1 -> "UNINITIALIZED"
            2 -> "SESSION_INITIALIZED"
            3 -> "ON_CAPTURE_SESSION_STARTED"
            4 -> "ON_CAPTURE_SESSION_ENDED"
            5 -> "DE_INITIALIZED"
            else -> "null"
        }
    }
}
