// Stands in for Firebase's concurrent internals (obfuscated package m8): f_2 is the delegating
// executor service ([a] its delegate), g_2.b_2 the completer of a delegating scheduled future.
package m8

import java.util.concurrent.Executor

class f_2(@JvmField val a: Executor)

class g_2 {
    /** a = set the result, b = set the failure. */
    interface b_2 {
        fun a(value: Any?)

        fun b(error: Throwable)
    }
}
