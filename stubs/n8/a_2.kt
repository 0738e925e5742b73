// Stands in for the Firebase components' optional provider (obfuscated n8.a): [b] is the current
// handler, [c] the providers that wait while that handler is the do-nothing q8.c_2.
package n8

class a_2(@JvmField var b: q8.b_2) {
    @JvmField val c: MutableList<q8.a_2?> = ArrayList()
}
