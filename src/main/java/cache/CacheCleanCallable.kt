/*
 * Runs one of two jobs, chosen by the private kind that each secondary constructor fixes. Kind 0
 * sends the ad's C text through CacheManager.resolveAssets, writes the rewritten text to an HTML
 * file named from q, and downloads the listed assets into cacheDirectory. It then stores the file
 * path in E and clears C. Any other kind prunes subdirectories of the owner's cache directory and
 * then makes sure cacheDirectory exists. Both branches return the ad given at construction, so a
 * reactive chain can pass it on.
 */
package cache

import android.content.Context
import android.text.TextUtils
import net.nend.android.e.a_2
import net.nend.android.i.d_2
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

// kind 0 caches the HTML shown while playing, any other kind removes stale cache directories
class CacheCleanCallable private constructor(
    private val kind: Int,
    private val owner: CacheManager,
    private val context: Context,
    private val cacheDirectory: File,
    private val videoAd: a_2

) :Callable<Any>
{
    /**
     * Selects kind 1, the pruning branch; it takes an a_2.
     */
    constructor(owner: CacheManager, context: Context, cacheDirectory: File,
                videoAd: a_2)
            : this(1, owner, context, cacheDirectory, videoAd)

    /**
     * Selects kind 0. It takes a d_2 because call() casts videoAd back to d_2 in that branch.
     */
    constructor(cacheDirectory: File, videoAd: d_2, owner: CacheManager, context: Context)
            : this(0, owner, context, cacheDirectory, videoAd)

    override fun call(): Any {
        when (kind) {
            0 -> {
                val directoryPath = cacheDirectory.absolutePath
                val ad = videoAd as d_2
                // When C is null or empty, both C and E are cleared and nothing is written or
                // downloaded.
                if (TextUtils.isEmpty(ad.C)) {
                    ad.E = null
                    ad.C = null
                } else {
                    // The triple's first element is passed to downloadFiles as the interceptor,
                    // and the second is the list of URL/file pairs to fetch. The third replaces C,
                    // so the file holds the rewritten text.
                    val result = CacheManager.resolveAssets(directoryPath, ad.C, ad.x)
                    val interceptor = result.first
                    val filePairList = result.second
                    ad.C = result.third
                    val htmlFile = File(directoryPath, "${ad.q}_htmlOnPlaying.html")
                    CacheManager.FileUtils.writeText(htmlFile, ad.C)
                    owner.downloadFiles(filePairList, cacheDirectory, interceptor, ad, context, 14)
                    // E is set only after downloadFiles returns, and C is nulled once its content
                    // is in the file.
                    ad.E = htmlFile.absolutePath
                    ad.C = null
                }
                return ad
            }
            else -> {
                // Scans the owner's directory, not this.cacheDirectory; the !! throws
                // NullPointerException if the owner has none.
                val cacheDir = owner.cacheDirectory!!
                if (cacheDir.exists()) {
                    val files = owner.cacheDirectory?.listFiles(DirectoryFilter())
                    if (files != null && files.isNotEmpty()) {
                        for (file in files) {
                            val path = file.absolutePath
                            // A directory whose path has a positive count in usageCounts is
                            // skipped. A missing or zero count lets it be pruned.
                            val count = owner.usageCounts[path]
                            if (count != null && count.get() > 0) continue

                            // Age is measured from lastModified. With expiryTime 1000 ms, a
                            // directory touched 1500 ms ago is deleted, and one touched exactly
                            // 1000 ms ago is kept.
                            if (System.currentTimeMillis() - file.lastModified() > CacheManager.expiryTime) {
                                CacheManager.FileUtils.delete(file)
                            } else {
                                // A directory still young enough to keep is deleted anyway if it
                                // has no mapping.dat.
                                val mappingFile = File(path, "mapping.dat")
                                if (!mappingFile.exists()) {
                                    CacheManager.FileUtils.delete(file)
                                }
                            }
                        }
                    }
                } else {
                    // If the owner's directory is missing, it is created instead of scanned.
                    owner.createCacheDirectory(context)
                }
                // mkdir creates only the last path element. If that fails, the IOException escapes
                // call().
                if (!cacheDirectory.exists() && !cacheDirectory.mkdir()) {
                    throw IOException("Failed to create cache directory.")
                }
                return videoAd
            }
        }
    }


}
