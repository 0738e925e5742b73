// Stand-in for the nend SDK's video ad with HTML (net.nend.android.i.d_2, an ad SDK that can't be
// had here): a plain data holder of the fields the cache reads and writes; b(...) is a_2's.
package net.nend.android.i

import net.nend.android.e.a_2

class d_2 : a_2() {

    /** The ad's id, which prefixes its HTML file names. */
    var q: String? = null

    /** The MRAID index URL; when set the ad is MRAID and has no end card. */
    var y: String? = null

    /** The end card URL, until the end card is cached. */
    var A: String? = null

    /** The cached end card's path. */
    var D: String? = null

    /** When set, the end card's assets are not cached. */
    var w = false

    /** The HTML shown while playing, until it is cached. */
    var C: String? = null

    /** The cached HTML-on-playing's path. */
    var E: String? = null

    /** The asset URLs of the HTML shown while playing. */
    var x: Array<String>? = null
}
