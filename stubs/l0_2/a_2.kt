// Stands in for the obfuscated function interface of package l0 (androidx.arch.core Function): maps a value.
package l0_2

fun interface a_2 {
    fun apply(value: Any?): Any?
}
