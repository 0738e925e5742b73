// Stand-in for the nend SDK's video ad model (net.nend.android.e.a_2, an ad SDK that can't be had
// here): a plain data holder of the video URL and, once b has been called, where its cached copy is.
package net.nend.android.e

open class a_2 {

    /** The video's URL. */
    var e_3: String? = null

    var cacheDirectoryPath: String? = null
        private set

    var cachedFilePath: String? = null
        private set

    /** Keeps the cache directory and the cached file of the ad. */
    fun b(directory: String, file: String) {
        cacheDirectoryPath = directory
        cachedFilePath = file
    }
}
