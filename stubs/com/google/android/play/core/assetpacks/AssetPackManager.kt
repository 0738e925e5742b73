// Stand-in for Play Core's asset delivery service (AssetPackManager), a Play Store service that can't be had
// here: it serves the packs the app ships as folders of its own assets (src/main/assets/<pack name>/), and on
// fetch "downloads" a pack by copying it under the app's files dir (files/assetpacks/<pack name>/assets),
// reporting its states (pending, downloading with bytes, completed, or failed) to the registered listeners
// on the main thread. The work runs on a background thread; the tasks complete after the states are posted.
package com.google.android.play.core.assetpacks

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class AssetPackManager internal constructor(internal val context: Context) {

    private val listeners = CopyOnWriteArrayList<AssetPackStateUpdateListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun registerListener(listener: AssetPackStateUpdateListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: AssetPackStateUpdateListener) {
        listeners.remove(listener)
    }

    /** The installed pack's location, or null while the pack is not installed. */
    fun getPackLocation(packName: String): AssetPackLocation? {
        val root = File(context.filesDir, "assetpacks/$packName")
        val assets = File(root, "assets")
        return if (assets.isDirectory) AssetPackLocation(assets.path) else null
    }

    /** Each pack's current state: COMPLETED once installed, NOT_INSTALLED before, UNKNOWN if not served. */
    fun getPackStates(packNames: List<String>): Task<AssetPackStates> = Tasks.call(executor) {
        states(packNames.map { name ->
            val total = packFiles(name).sumOf { size(name, it) }
            when {
                getPackLocation(name) != null -> state(name, AssetPackStatus.COMPLETED, total, total)
                total > 0 -> state(name, AssetPackStatus.NOT_INSTALLED, 0, total)
                else -> state(name, AssetPackStatus.UNKNOWN, 0, 0)
            }
        })
    }

    /** Installs each pack not yet installed; the task fails when one isn't served, a failed install is a FAILED state. */
    fun fetch(packNames: List<String>): Task<AssetPackStates> = Tasks.call(executor) {
        states(packNames.map { install(it) })
    }

    private fun install(name: String): AssetPackState {
        val files = packFiles(name)
        val total = files.sumOf { size(name, it) }
        val location = getPackLocation(name)
        if (location != null) return report(state(name, AssetPackStatus.COMPLETED, total, total))
        if (files.isEmpty()) {
            report(state(name, AssetPackStatus.FAILED, 0, 0))
            throw IOException("Asset pack $name is not available")
        }
        report(state(name, AssetPackStatus.PENDING, 0, total))
        var done = 0L
        try {
            // Copied into a side folder first, so the pack counts as installed only once it is whole.
            val root = File(context.filesDir, "assetpacks/$name")
            val part = File(root, "assets.part")
            part.deleteRecursively()
            for (file in files) {
                val out = File(part, file)
                val dir = out.parentFile!!
                if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Can't create $dir")
                context.assets.open("$name/$file").use { input ->
                    FileOutputStream(out).use { done += input.copyTo(it) }
                }
                report(state(name, AssetPackStatus.DOWNLOADING, done, total))
            }
            if (!part.renameTo(File(root, "assets"))) throw IOException("Can't install $name in $root")
        } catch (e: IOException) {
            // As in Play, a failed download reaches the listeners only; the request itself went through.
            return report(state(name, AssetPackStatus.FAILED, done, total))
        }
        return report(state(name, AssetPackStatus.COMPLETED, total, total))
    }

    /** The pack's files in the app's assets, relative to the pack's folder; empty when it isn't shipped. */
    private fun packFiles(name: String, dir: String = ""): List<String> {
        val children = context.assets.list(if (dir.isEmpty()) name else "$name/$dir").orEmpty()
        return children.flatMap { child ->
            val path = if (dir.isEmpty()) child else "$dir/$child"
            packFiles(name, path).ifEmpty { listOf(path) }
        }
    }

    private fun size(name: String, file: String): Long =
        context.assets.open("$name/$file").use { input -> input.copyTo(NullOutput) }

    private fun state(name: String, status: Int, bytes: Long, total: Long) =
        AssetPackState(name, status, bytes, total, if (total > 0) (bytes * 100 / total).toInt() else 0)

    private fun states(list: List<AssetPackState>) = AssetPackStates(list.associateBy { it.name() })

    /** Posts the state to every listener on the main thread. */
    private fun report(state: AssetPackState): AssetPackState {
        mainHandler.post { for (listener in listeners) listener.onStateUpdate(state) }
        return state
    }

    private object NullOutput : java.io.OutputStream() {
        override fun write(b: Int) {}
        override fun write(b: ByteArray, off: Int, len: Int) {}
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "AssetPackService").apply { isDaemon = true } }
    }
}
