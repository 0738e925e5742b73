package app.callbacks

/**
 * Capture session run through session processor [a] with session config [g]; [d] is the first
 * processor output config id and [h] the state (names in v_2). Capture requests ([f]) and
 * parameters ([i]) that come before the session starts wait there.
 */
class o1_2(@JvmField val a: z.SessionProcessor, @JvmField val g: z.SessionConfig, @JvmField val d: Int) {
    @JvmField var h = 1
    @JvmField var f: List<z.b0_2>? = null
    @JvmField var i: q.a_2? = null

    /** Issues capture requests through the session processor. */
    fun g(requests: List<z.b0_2>) {
        for (request in requests) {
            a.f(request)
        }
    }

    /** Hands the session parameters to the session processor. */
    fun a(parameters: q.a_2?) {
        a.g(parameters)
    }
}
