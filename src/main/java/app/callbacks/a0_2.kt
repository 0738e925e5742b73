package app.callbacks

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Still-capture pipeline pieces: the AE precapture task, its state and the 3A result wait. */
class a0_2 {

    /** AE precapture task on control [a]; [b] records what it did. */
    class a_2(@JvmField val a: o_2, @JvmField val b: c_2)

    /** Pipeline state: [b] is true once AE precapture was triggered. */
    class c_2 {
        @JvmField var b = false
    }

    /** Waits for a 3A capture result; [a] is the completer told when it arrives. */
    class e {
        @JvmField var a: CallbackToFutureAdapter.Completer<Any?>? = null
    }
}
