package com.pridetix.logomakerdesign

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The README's start command, not part of the test run: opens MainActivity (or the activity of the
 * app named by the first argument) under Robolectric, runs it for 3 s (past the splash), writes a
 * screenshot to target/start/<activity>.png (blank on Linux Arm) and prints the screen's visible texts, dialogs included.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
class StartScreen {

    @Test
    fun start() {
        val name = System.getProperty("start.activity") ?: "MainActivity"
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.pridetix.logomakerdesign.$name") as Class<Activity>
        val activity = Robolectric.buildActivity(type).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val decor = activity.window.decorView
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screen)
        decor.draw(canvas)
        println("$name, visible texts:")
        printTexts(decor)
        for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing }) {
            val view = dialog.window!!.decorView
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
            println("dialog, visible texts:")
            printTexts(view)
        }
        val out = File("target/start/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            args.firstOrNull()?.let { System.setProperty("start.activity", it) }
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            // Real pixels need Robolectric's native graphics, whose runtime has no Linux Arm build:
            // there the screenshot stays blank and only the texts tell what the screen shows.
            val os = System.getProperty("os.name").lowercase()
            if (!os.startsWith("linux") || System.getProperty("os.arch") in setOf("amd64", "x86_64")) {
                System.setProperty("robolectric.graphicsMode", "NATIVE")
            }
            val result = JUnitCore.runClasses(StartScreen::class.java)
            result.failures.forEach { println(it.trace) }
            // Exits here: Robolectric leaves threads running that would keep exec:java waiting.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
