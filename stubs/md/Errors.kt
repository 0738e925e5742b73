// Stands in for nend's video ad errors (obfuscated package md): each carries an error code [a] and a
// message [b]; c_2 also records the spot id ([e]) and the api key (a(apiKey)) of the failed ad.
package md

class c_2(@JvmField val a: Int, @JvmField val b: String) : Exception(b) {
    @JvmField var e = 0
    var apiKey: String? = null
        private set

    fun a(apiKey: String?) {
        this.apiKey = apiKey
    }
}

class a_2(@JvmField val a: Int, @JvmField val b: String) : Exception(b)
