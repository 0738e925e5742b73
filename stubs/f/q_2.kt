// Stands in for an obfuscated lambda runnable (f.q): kind 7 clears a Camera2CameraControl's (w.b_2)
// options and completes its completer; the (command, completer) form runs the command and tells the
// completer (m8.g_2.b_2) how it went.
package f

import androidx.concurrent.futures.CallbackToFutureAdapter

class q_2(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {

    constructor(command: Runnable?, completer: m8.g_2.b_2?) : this(0, command, completer)

    override fun run() {
        when (kind) {
            7 -> {
                (a as w.b_2).options.clear()
                (b as CallbackToFutureAdapter.Completer<Any?>).set(null)
            }
            else -> {
                val completer = b as m8.g_2.b_2
                try {
                    (a as Runnable).run()
                    completer.a(null)
                } catch (e: Exception) {
                    completer.b(e)
                }
            }
        }
    }
}
