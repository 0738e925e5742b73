// Stand-in for the nend SDK's MRAID constants (net.nend.android.d.b_2, an ad SDK that can't be had
// here): h is the name of the MRAID index file.
package net.nend.android.d

object b_2 {
    const val h = "mraid_index.html"
}
