// Stands in for the obfuscated activity result callback (androidx.activity.result.a): told the result.
package androidx.activity.result

fun interface a_2 {
    fun b(result: Any?)
}
