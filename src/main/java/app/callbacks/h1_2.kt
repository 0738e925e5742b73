package app.callbacks

/** Capture callback that completes [completer]: with null when the capture completes, with the error when it fails. */
class h1_2(private val completer: n0.b_2.a_2) : z.j_2() {
    override fun b(result: Any?) {
        completer.a(null)
    }

    override fun c(failure: Throwable) {
        completer.b(failure)
    }
}
