// Stands in for an obfuscated ad SDK callback (he.c): told one value, e.g. a failure.
package he

fun interface c_2 {
    fun a(value: Any?)
}
