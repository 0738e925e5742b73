// Stands in for an obfuscated ad SDK callback (re.o.b): told one value, e.g. a failure.
package re

class o_2 {
    fun interface b_2 {
        fun a(value: Any?)
    }
}
