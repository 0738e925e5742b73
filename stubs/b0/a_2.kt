// Stands in for CameraX's CameraXExecutors (obfuscated b0.a); forwards to the real one.
package b0

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import java.util.concurrent.Executor

object a_2 {
    /** Runs each task at once on the calling thread. */
    fun a(): Executor = CameraXExecutors.directExecutor()
}
