// Stands in for androidx.core's Preconditions (obfuscated i1.g); forwards to the real one.
package i1

import androidx.core.util.Preconditions

object g_2 {
    /** Throws IllegalStateException with message when expression is false. */
    fun c(expression: Boolean, message: String) {
        Preconditions.checkState(expression, message)
    }
}
