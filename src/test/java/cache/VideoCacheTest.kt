/*
 * Tests the ad cache tasks against a local HTTP server that serves pages by path, answers 404 for
 * unknown paths and records every requested path in hits. CacheManager runs its tasks on an inline
 * executor, so downloads and writes finish inside call or apply. Ad files live in the "ad"
 * directory under the cache root, and mapping.dat lists the cached files. Each callable's argument
 * order selects its job, such as caching an end card or localizing its assets.
 */
package cache

import android.content.Context
import com.sun.net.httpserver.HttpServer
import net.nend.android.e.a_2
import net.nend.android.i.d_2
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class VideoCacheTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = CacheManager(context, Executor { it.run() })
    /**
     * A getter, so each use reads the manager's current cacheDirectory.
     */
    private val root get() = manager.cacheDirectory!!
    /**
     * Lazy, so the directory is made only in tests that use it.
     */
    private val dir by lazy { File(root, "ad").apply { mkdir() } }
    private val pages = ConcurrentHashMap<String, ByteArray>()
    private val hits = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system choose a free port; url reads the bound port back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            hits += exchange.requestURI.path
            val body = pages[exchange.requestURI.path]
            // A length of -1 sends headers with no body, which is used for 404.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    /**
     * Takes the first file: URL in the HTML and opens it as a File.
     */
    private fun localFileIn(html: String) = File(URI(Regex("file:[^\"]+").find(html)!!.value))

    @After
    fun stop() = server.stop(0)

    @Test
    fun cleanupDeletesExpiredAndUnmappedDirectoriesAndRemakesAMissingRoot() {
        // One minute past the expiry age.
        val old = System.currentTimeMillis() - CacheManager.expiryTime - 60_000
        fun entry(name: String, mapped: Boolean, modified: Long = System.currentTimeMillis()) =
            File(root, name).apply { mkdir(); if (mapped) manager.updateCacheMapping(path); setLastModified(modified) }
        entry("expired", true, old)
        entry("unmapped", false)
        entry("fresh", true)
        // A usage count of 1 keeps this old, unmapped directory.
        manager.usageCounts[entry("used", false, old).absolutePath] = AtomicInteger(1)
        File(root, "plain").writeText("x")
        val ad = a_2()
        val adDir = File(root, "new")

        assertSame(ad, CacheCleanCallable(manager, context, adDir, ad).call())
        // expired and unmapped are removed; plain is a file and stays; new is the ad directory the
        // call creates.
        assertEquals(setOf("fresh", "used", "plain", "new"), root.list()!!.toSet())

        root.deleteRecursively()
        // With the root gone, the call remakes it along with the ad directory.
        CacheCleanCallable(manager, context, adDir, ad).call()
        assertTrue(adDir.isDirectory)
    }

    @Test
    fun endCardIsCachedThenAssetsRewrittenAndFetched() {
        pages["/a.png"] = byteArrayOf(1, 2, 3)
        pages["/end.html"] = "<img src=\"${url("/a.png")}\">".toByteArray()
        val ad = d_2().apply { q = "42"; A = url("/end.html") }

        // With the directory first, the end card is saved as <q>_end_card.html; D gets its path
        // and A is cleared.
        EndCardCacheCallable(dir, ad, manager, context).call()
        val endCard = File(dir, "42_end_card.html")
        assertEquals(endCard.absolutePath, ad.D)
        assertNull(ad.A)

        // With the ad first, image URLs in the saved card are fetched and replaced by local file:
        // URLs.
        EndCardCacheCallable(ad, dir, manager, context).call()
        val html = endCard.readText()
        assertFalse(html.contains(url("/a.png")))
        assertArrayEquals(byteArrayOf(1, 2, 3), localFileIn(html).readBytes())
    }

    @Test
    fun mraidIndexIsCachedAndMappedAndAssetModeWLeavesTheEndCard() {
        pages["/mraid.html"] = "mraid".toByteArray()
        val mraid = d_2().apply { q = "7"; y = url("/mraid.html"); A = url("/end.html") }
        // With y set, the MRAID page is fetched to <q>_mraid_index.html and mapped; hits shows
        // that the end card URL is not requested.
        EndCardCacheCallable(dir, mraid, manager, context).call()
        val index = File(dir, "7_mraid_index.html")
        assertEquals("mraid", index.readText())
        assertEquals(index.absolutePath, mraid.cachedFilePath)
        assertTrue(File(dir, "mapping.dat").readText().contains(index.name))

        val page = "<img src=\"${url("/a.png")}\">"
        pages["/end.html"] = page.toByteArray()
        // With w true the end card is saved, but the asset pass leaves the page as fetched and
        // never requests a.png.
        val ad = d_2().apply { q = "8"; A = url("/end.html"); w = true }
        EndCardCacheCallable(dir, ad, manager, context).call()
        EndCardCacheCallable(ad, dir, manager, context).call()
        assertEquals(page, File(ad.D!!).readText())
        assertEquals(listOf("/mraid.html", "/end.html"), hits)
    }

    @Test
    fun htmlOnPlayingIsWrittenWithLocalAssetsAndEmptyCClearsBoth() {
        pages["/p.png"] = byteArrayOf(9)
        val ad = d_2().apply { q = "5"; C = "<img src=\"${url("/p.png")}\">"; x = arrayOf(url("/p.png")) }
        // Writes C to <q>_htmlOnPlaying.html with assets from x stored locally; E gets the path
        // and C is cleared.
        CacheCleanCallable(dir, ad, manager, context).call()
        val file = File(dir, "5_htmlOnPlaying.html")
        assertEquals(file.absolutePath, ad.E)
        assertNull(ad.C)
        assertArrayEquals(byteArrayOf(9), localFileIn(file.readText()).readBytes())

        val empty = d_2().apply { C = ""; E = "old" }
        // An empty C writes nothing and clears both C and E.
        CacheCleanCallable(dir, empty, manager, context).call()
        assertNull(empty.C)
        assertNull(empty.E)
    }

    @Test
    fun videoIsReusedWhenCachedElseFetchedThenMapped() {
        pages["/v.mp4"] = byteArrayOf(4, 5)
        pages["/end.html"] = "end".toByteArray()
        File(dir, "cached").writeBytes(byteArrayOf(7))
        val video = a_2().apply { e_3 = url("/v.mp4") }
        (VideoCacheFunc(manager, context, "cached", dir, 1).apply(video) as Future<*>).get()
        assertTrue(hits.isEmpty())
        assertEquals(File(dir, "cached").absolutePath, video.cachedFilePath)

        val ad = d_2().apply { e_3 = url("/v.mp4"); q = "1"; A = url("/end.html") }
        // Kind 0 answers the ad itself after fetching the video and then its end card.
        assertSame(ad, VideoCacheFunc(manager, context, "fetched", dir, 0).apply(ad))
        assertEquals(listOf("/v.mp4", "/end.html"), hits)
        assertArrayEquals(byteArrayOf(4, 5), File(dir, "fetched").readBytes())
        assertTrue(File(dir, "mapping.dat").readText().contains("fetched\t2"))
        assertEquals("end", File(ad.D!!).readText())
    }

    @Test
    fun cacheDirectoryFuncWithoutCacheDirectoryFailsAndSchedulesNothing() {
        val scheduled = mutableListOf<Runnable>()
        // The executor only records tasks, and the missing cache directory makes the function fail
        // first.
        val owner = CacheManager(context, Executor { scheduled += it }).apply { cacheDirectory = null }
        val result = CacheDirectoryFunc(owner, context, dir, 1).apply(d_2()) as Future<*>
        // The future fails with an IOException cause, and nothing is queued.
        assertTrue(assertThrows(ExecutionException::class.java) { result.get() }.cause is IOException)
        assertTrue(scheduled.isEmpty())
    }
}
