// Stands in for nend's native ad client (obfuscated de.b): [b] is its state, whose [i] lists the
// cache keys of recent ads.
package de

class b_2(@JvmField val b: a_2) {
    class a_2 {
        @JvmField val i: MutableList<String> = ArrayList()
    }
}
