// Stands in for an internal of the nend ad SDK (obfuscated he.c): a callback told one value, e.g. a
// failure; the app's MultiCallback implements it as the load-failure handler of nend's video ad
// (net.nend.android.a_2).
package he

fun interface c_2 {
    fun a(value: Any?)
}
