package cache

import android.content.Context
import android.net.Uri
import android.util.Pair
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import logging.Logger
import net.nend.android.e.a_2
import net.nend.android.i.d_2
import reactive.CallableSource
import reporting.ErrorReporter
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

/**
 * The video ads' cache: a root directory under the app's cache dir that holds one directory per ad
 * (its video, HTML and assets, and the mapping.dat that marks it complete). Sources run on executor.
 * A directory with a positive count in usageCounts is in use (downloadFiles counts itself there)
 * and is left alone by the cleanup.
 */
class CacheManager(context: Context, val executor: Executor) {

    /** The cache root, or null when it could not be made. */
    var cacheDirectory: File? = null

    /** Directory path -> how many are using that directory right now. */
    val usageCounts = ConcurrentHashMap<String, AtomicInteger>()

    init {
        createCacheDirectory(context)
    }

    /** Makes the cache root under the app's cache dir and keeps it in cacheDirectory (null on failure). */
    fun createCacheDirectory(context: Context): File? {
        val directory = File(context.cacheDir, CACHE_DIRECTORY_NAME)
        cacheDirectory = if (directory.isDirectory || directory.mkdirs()) directory else null
        return cacheDirectory
    }

    /**
     * Fetches each (url, file) pair into its file: http(s) through HttpURLConnection, other URLs
     * (file:) through their URLConnection; timeoutSeconds bounds the connect and each read. A
     * failed URL that interceptor holds (an asset) is logged, reported and skipped; any other
     * failure is thrown. The directory counts as in use meanwhile.
     */
    fun downloadFiles(pairs: List<Pair<out String?, out File>>, directory: File, interceptor: Set<String>?,
                      ad: a_2, context: Context, timeoutSeconds: Int) {
        val count = usageCounts.getOrPut(directory.absolutePath) { AtomicInteger() }
        count.incrementAndGet()
        try {
            for (pair in pairs) {
                val url = pair.first
                try {
                    fetch(url, pair.second, timeoutSeconds)
                } catch (e: IOException) {
                    pair.second.delete()
                    if (interceptor == null || url !in interceptor) throw e
                    Logger.warn("Failed to cache asset $url: $e")
                    ErrorReporter.report(context, e)
                }
            }
            Logger.debug("Cached ${pairs.size} file(s) for ${ad.e_3} in ${directory.name}")
        } finally {
            count.decrementAndGet()
        }
    }

    private fun fetch(url: String?, file: File, timeoutSeconds: Int) {
        val connection = URL(url).openConnection()
        connection.connectTimeout = timeoutSeconds * 1000
        connection.readTimeout = timeoutSeconds * 1000
        try {
            if (connection is HttpURLConnection && connection.responseCode / 100 != 2) {
                throw IOException("HTTP ${connection.responseCode} for $url")
            }
            connection.getInputStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
    }

    /**
     * Writes the directory's mapping.dat: a "name<TAB>length" line for each file it holds. The
     * cleanup keeps a fresh directory only when it has one.
     */
    fun updateCacheMapping(directoryPath: String) {
        val files = File(directoryPath).listFiles()
            .orEmpty().filter { it.isFile && it.name != MAPPING_FILE_NAME }.sortedBy { it.name }
        FileUtils.writeText(File(directoryPath, MAPPING_FILE_NAME),
            files.joinToString("") { "${it.name}\t${it.length()}\n" })
    }

    /**
     * Caches the ad's HTML on executor: the end card (or MRAID index), then the HTML shown while
     * playing. The source's result is the ad.
     */
    fun cacheHtmlFiles(ad: d_2, context: Context, directory: File): Any =
        CallableSource(executor, Callable {
            EndCardCacheCallable(directory, ad, this, context).call()
            CacheCleanCallable(directory, ad, this, context).call()
        })

    /**
     * An ad with HTML: its video, then its HTML files and, for an end card (D set), the end card's
     * assets, each step waited for in turn on the calling thread. Returns the ad.
     */
    fun downloadVideoForAd(ad: d_2, context: Context, hash: String, directory: File): Any {
        var result = resultOf(downloadVideo(ad, context, hash, directory))
        result = resultOf(CacheDirectoryFunc(this, context, directory, 0).apply(result))
        if (ad.D != null) {
            result = resultOf(CacheDirectoryFunc(this, context, directory, 1).apply(result))
        }
        return result
    }

    /** Downloads the ad's video into directory under the name hash on executor (reusing a cached one). */
    fun downloadVideo(ad: a_2, context: Context, hash: String, directory: File): Any =
        CallableSource(executor, VideoDownloadCallable(context, directory, hash, ad, this))

    /** A step's value: a source's result once it is done (its failure thrown), else the value itself. */
    private fun resultOf(value: Any): Any = try {
        if (value is Future<*>) value.get()!! else value
    } catch (e: ExecutionException) {
        throw e.cause ?: e
    }

    object FileUtils {
        /** Replaces what file holds with text (nothing for null). */
        fun writeText(file: File, text: String?) = file.writeText(text ?: "")

        /** Deletes file; a directory goes with everything in it. */
        fun delete(file: File): Boolean = file.deleteRecursively()
    }

    companion object {
        /** Age (by last-modified time) past which the cleanup deletes an ad's directory: one day. */
        const val expiryTime = 24 * 60 * 60 * 1000L

        private const val CACHE_DIRECTORY_NAME = "video_cache"
        private const val MAPPING_FILE_NAME = "mapping.dat"

        /**
         * Gives each valid URL of urls a file in directoryPath (the MD5 of the URL, with the URL's
         * file extension) and rewrites html to point at those files. Returns (the asset URLs, which
         * downloadFiles takes as its interceptor; the (url, file) pairs to fetch; the rewritten html).
         */
        fun resolveAssets(directoryPath: String, html: String?, urls: Array<String>?)
                : Triple<Set<String>, List<Pair<String, File>>, String?> {
            val assetUrls = urls.orEmpty().filterTo(LinkedHashSet()) { URLUtil.isValidUrl(it) }
            val pairs = mutableListOf<Pair<String, File>>()
            var rewritten = html
            // Longer URLs first, so a URL that begins another one leaves the longer one whole.
            for (url in assetUrls.sortedByDescending { it.length }) {
                val file = File(directoryPath, assetFileName(url))
                pairs.add(Pair.create(url, file))
                rewritten = rewritten?.replace(url, Uri.fromFile(file).toString())
            }
            return Triple(assetUrls, pairs, rewritten)
        }

        private fun assetFileName(url: String): String {
            val name = MessageDigest.getInstance("MD5").digest(url.toByteArray())
                .joinToString("") { "%02x".format(it) }
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            return if (extension.isNullOrEmpty()) name else "$name.$extension"
        }
    }
}
