// Stands in for CameraX's capture internals (obfuscated package z): b0_2 is CaptureConfig (a_2 its
// Builder), j_2 CameraCaptureCallback, i1_2 SessionProcessorSurface; SessionConfig and
// SessionProcessor are the session's surfaces and its processor.
package z

/** One capture request. */
class b0_2(
    val useRepeatingSurface: Boolean,
    val implementationOptions: List<a1_2>,
    val callbacks: List<j_2>
) {
    /** Builds a request: [e] is whether it uses the repeating surface; [c] (the template) is not carried into it. */
    class a_2 {
        @JvmField var c = -1
        @JvmField var e = false
        private val options = ArrayList<a1_2>()
        private val callbacks = ArrayList<j_2>()

        fun c(config: a1_2) {
            options.add(config)
        }

        fun b(callback: j_2) {
            callbacks.add(callback)
        }

        fun d(): b0_2 = b0_2(e, ArrayList(options), ArrayList(callbacks))
    }
}

/** Told how a capture request ended: b when it completed (with its result), c when it failed. */
abstract class j_2 {
    open fun b(result: Any?) {}

    open fun c(failure: Throwable) {}
}

/** A surface of a session processor output. */
open class i1_2

/** The surfaces of a capture session; b() lists them. */
class SessionConfig(private val surfaces: List<Any?>) {
    fun b(): List<Any?> = surfaces
}

/** Runs the capture session's requests (e is told the session started, f takes a request, g the parameters). */
interface SessionProcessor {
    fun e()

    fun f(request: b0_2)

    fun g(parameters: a1_2?)
}
