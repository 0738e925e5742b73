// Stands in for nend's video ad (obfuscated net.nend.android.a): its spot id [m], api key [c],
// listener [i] and the loaded ad (k sets it; null clears it).
package net.nend.android

open class a_2(@JvmField val m: Int, @JvmField val c: String?) {
    @JvmField var i: Listener? = null
    var ad: Any? = null
        private set

    fun k(ad: Any?) {
        this.ad = ad
    }

    interface Listener {
        fun onFailedToLoad(ad: a_2, errorCode: Int)
    }
}
