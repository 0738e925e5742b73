/*
 * Caches an end card in two stages chosen by kind. Kind 0 downloads one HTML page, from y when y
 * is non-empty and otherwise from A, into a file named from q. In the y case it refreshes the
 * cache mapping and hands the paths to b; otherwise it stores the path in D and clears A. Kind 1
 * reads the file at D, collects quoted http(s) URLs, rewrites the HTML through resolveAssets,
 * writes it back and downloads the referenced files. Kind 1 therefore needs D set by an earlier
 * kind 0 run. Both kinds return the same ad.
 */
package cache

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.webkit.URLUtil
import logging.Logger
import net.nend.android.i.d_2
import reporting.ErrorReporter
import storage.TextFiles
import java.io.File
import java.util.concurrent.Callable
import java.util.regex.Pattern

// kind 0 caches the MRAID or end card HTML, any other kind caches the assets the end card refers to
class EndCardCacheCallable private constructor(
    private val kind: Int,
    private val cacheDirectory: File,
    private val videoAd: d_2,
    private val owner: CacheManager,
    private val context: Context
) : Callable<Any> {

    /**
     * The two constructors differ only in parameter order. Putting cacheDirectory first selects
     * kind 0.
     */
    constructor(cacheDirectory: File, videoAd: d_2, owner: CacheManager, context: Context)
            : this(0, cacheDirectory, videoAd, owner, context)

    /**
     * Putting the ad first selects kind 1.
     */
    constructor(videoAd: d_2, cacheDirectory: File, owner: CacheManager, context: Context)
            : this(1, cacheDirectory, videoAd, owner, context)

    override fun call(): Any {
        when (kind) {
            0 -> {
                val directoryPath = cacheDirectory.absolutePath
                var url = videoAd.y
                val isMraid = !TextUtils.isEmpty(url)

                if (!isMraid) {
                    url = videoAd.A
                }
                // Both names start with q but use different suffixes, so the two page variants get
                // separate files in one directory.
                val endCardFileName = if (isMraid) {
                    "${videoAd.q}_${net.nend.android.d.b_2.h}"
                } else {
                    "${videoAd.q}_end_card.html"
                }

                val htmlFile = File(directoryPath, endCardFileName)
                // The page is fetched as a single-pair list with no interceptor.
                owner.downloadFiles(mutableListOf(Pair.create(url, htmlFile)), cacheDirectory, null, videoAd, context, 14)
                if (isMraid) {
                    // The mapping is refreshed before b receives the directory and file paths.
                    owner.updateCacheMapping(directoryPath)
                    videoAd.b(directoryPath, htmlFile.absolutePath)
                } else {
                    videoAd.D = htmlFile.absolutePath
                    videoAd.A = null
                }
                return videoAd
            }
            else -> {
                // When w is true, the asset stage returns at once and leaves the HTML file and
                // assets untouched.
                if (videoAd.w) {
                    Logger.debug("Disable cache asset mode.")
                    return videoAd
                }
                val directoryPath = cacheDirectory.absolutePath
                // D must have been set by a kind 0 run; File(null) throws NullPointerException.
                val htmlFile = File(videoAd.D)
                val htmlData = TextFiles.readFileText(htmlFile)

                // Matches http or https URLs made of word characters and a fixed set of URL
                // punctuation, ending at a double quote or "&quot"; that terminator is stripped
                // below.
                val pattern = Pattern.compile("http(s?)://(\\w|:|%|#|\\$|&|\\?|\\(|\\)|~|\\.|=|\\+|-|/)+(&quot|\")")
                val matcher = pattern.matcher(htmlData)

                val urlStrings = mutableListOf<String>()
                while (matcher.find()) {
                    var urlString = ""
                    try {
                        // replace strips every double quote and every "&quot" in the match, not
                        // only the trailing terminator. A match ending in "&quot" therefore loses
                        // those five characters.
                        urlString = matcher.group().replace("\"", "").replace("&quot", "")
                    } catch (e: IllegalStateException) {

                    }

                    // Only URLs that pass URLUtil.isValidUrl are collected. Others are logged and
                    // reported, and are never passed to resolveAssets.
                    if (URLUtil.isValidUrl(urlString)) {
                        urlStrings.add(urlString)
                        continue
                    }

                    val errorMessage = "Invalid URL: $urlString"
                    Logger.warn(errorMessage)
                    ErrorReporter.report(null, androidx.datastore.preferences.protobuf.f_2.a_5.a(errorMessage))
                }


                // resolveAssets receives the HTML together with the collected URLs.
                val result = CacheManager.resolveAssets(directoryPath, htmlData, urlStrings.toTypedArray())
                val interceptor = result.first
                val filePairList = result.second
                val modifiedHtml = result.third

                // The rewritten HTML overwrites the same file before the asset downloads start.
                CacheManager.FileUtils.writeText(htmlFile, modifiedHtml)
                owner.downloadFiles(filePairList, cacheDirectory, interceptor, videoAd, context, 14)
                return videoAd
            }
        }
    }
}
