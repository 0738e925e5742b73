package app.callbacks

/** Runnable for a camera control's completers; [kind] selects the work done on [target]. */
class l_2(private val kind: Int, private val target: Any?, private val completer: n0.b_2.a_2) : Runnable {
    override fun run() {
        when (kind) {
            // updateSessionConfigAsync: the future completes with the update's id
            0 -> completer.a((target as o_2).updateSessionConfig())
        }
    }
}
