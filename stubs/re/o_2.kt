// Stands in for an internal of the nend ad SDK (obfuscated re.o.b): a callback told one value, e.g. a
// failure; the app's MultiCallback implements it as the load-failure handler of nend's video ad
// (net.nend.android.a_2).
package re

class o_2 {
    fun interface b_2 {
        fun a(value: Any?)
    }
}
