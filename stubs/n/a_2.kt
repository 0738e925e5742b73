// Stands in for the obfuscated function interface of package n: maps a value.
package n

fun interface a_2 {
    fun apply(value: Any?): Any?
}
