/*
 * Tests MultiCallback, built from a target and a kind, through each entry point the code uses.
 * attachCompleter acts as a CallbackToFutureAdapter resolver that returns a label, apply starts a
 * processing capture session, a reports ad load failures, and onActivityResult handles a picker
 * result in the editor. The three futures are made when the test object is built, so completers[i]
 * completes futures[i]. The camera control runs its work on an inline executor, so effects are
 * visible as soon as each call returns.
 */
package app.callbacks

import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.ImmediateSurface
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.SessionProcessorSurface
import androidx.camera.core.impl.utils.futures.Futures
import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.view.Surface
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.pridetix.logomakerdesign.EditorActivity
import com.pridetix.logomakerdesign.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.ExecutionException
import net.nend.android.a_2 as VideoAd

@RunWith(RobolectricTestRunner::class)
class MultiCallbackTest {
    private val completers = ArrayList<CallbackToFutureAdapter.Completer<Any?>>()
    private val futures = List(3) { CallbackToFutureAdapter.getFuture<Any?> { c -> completers += c; "test" } }
    private val control = CameraControlImpl { it.run() }

    @Test
    fun aePrecaptureWaitsForItsCaptureOrFailsOnInactiveCamera() {
        val task = CapturePipeline.AePreCaptureTask(control, CapturePipeline.PipelineState())
        control.focusMeteringControl.isActive = true
        // With focus metering active, the AE precapture is triggered but the future stays pending.
        assertEquals("AePreCapture", MultiCallback(task, 1).attachCompleter(completers[0]))
        assertTrue(task.pipelineState.aePrecaptureTriggered && !futures[0].isDone)
        control.focusMeteringControl.isActive = false
        // With the camera inactive the same call fails the completer instead of waiting.
        MultiCallback(task, 1).attachCompleter(completers[1])
        val e = assertThrows(ExecutionException::class.java) { futures[1].get() }
        assertEquals("Camera is not active.", e.cause!!.message)
    }

    @Test
    fun completerKindsRunOrKeepTheCompleter() {
        val c = completers[0]
        // Kind 0 on the control completes the future with 1L.
        assertEquals("updateSessionConfigAsync", MultiCallback(control, 0).attachCompleter(c))
        assertEquals(1L, futures[0].get())
        val wait = CapturePipeline.ResultListener()
        // Kind 2 only stores the completer in the listener without completing it; the identity
        // check at the end confirms this.
        assertEquals("waitFor3AResult", MultiCallback(wait, 2).attachCompleter(c))
        // The options hold one entry, so clearing shows as an empty map.
        val options = w.b_2 { it.run() }.apply { options[Config.Option.create<Int>("o", Int::class.java)] = 1 }
        assertEquals("clearCaptureRequestOptions", MultiCallback(options, 6).attachCompleter(completers[1]))
        assertTrue(options.options.isEmpty() && futures[1].isDone)
        val input = Futures.immediateFuture<Any?>("v")
        // The label embeds the input future's toString, and the input's value passes through to
        // the completer.
        assertEquals("nonCancellationPropagating[$input]", MultiCallback(input, 7).attachCompleter(completers[2]))
        assertEquals("v", futures[2].get())
        // A target that does not fit its kind throws ClassCastException.
        assertThrows(ClassCastException::class.java) { MultiCallback("x", 3).attachCompleter(c) }
        assertSame(c, wait.completer)
    }

    private val surface = Surface(SurfaceTexture(0))

    private fun sessionConfig(surface: DeferrableSurface) = SessionConfig.Builder().apply { addSurface(surface) }.build()

    @Test
    fun applyStartsProcessorSessionOnlyFromInitializedState() {
        val calls = ArrayList<Any?>()
        val processor = object : z.SessionProcessor {
            override fun e() { calls += "start" }
            override fun f(request: CaptureConfig) { calls += request }
            override fun g(parameters: Config?) { calls += parameters }
        }
        val session = ProcessingCaptureSession(processor, sessionConfig(SessionProcessorSurface(surface, 1)), 7)
        // A session still in its initial state throws IllegalStateException from apply.
        assertThrows(IllegalStateException::class.java) { MultiCallback(session, 0).apply(null) }
        val request = CaptureConfig.Builder().build()
        val parameters = Camera2ImplConfig(MutableOptionsBundle.create())
        // In state 2 with a pending request and parameters, apply starts the processor and then
        // issues the request and the parameters in that order; it moves to state 3 and clears
        // pendingParameters.
        session.apply { state = 2; pendingCaptureRequests = listOf(request); pendingParameters = parameters }
        MultiCallback(session, 0).apply(null)
        assertEquals(listOf("start", request, parameters), calls)
        assertTrue(session.state == 3 && session.pendingParameters == null)
        // In state 2 with an ImmediateSurface rather than a SessionProcessorSurface, apply throws.
        val plain = ProcessingCaptureSession(processor, sessionConfig(ImmediateSurface(surface)), 0).apply { state = 2 }
        assertThrows(IllegalStateException::class.java) { MultiCallback(plain, 0).apply(null) }
    }

    @Test
    fun nendFailureClearsTheAdAndReportsItsCode() {
        val codes = ArrayList<Int>()
        val ad = VideoAd(5, "key").apply { k("old") }
        ad.i = object : VideoAd.Listener {
            override fun onFailedToLoad(ad: VideoAd, errorCode: Int) { codes += errorCode }
        }
        val error = md.c_2(204, "No ad")
        // Two errors carrying their own codes and a plain RuntimeException; the listener receives
        // 204, 340 and then 600 for the exception.
        listOf(error, md.a_2(340, "x"), RuntimeException()).forEach { MultiCallback(ad, 0).a(it) }
        // The ad is cleared, and the first error takes the ad's 5 and "key".
        assertTrue(ad.ad == null && error.e == 5 && error.apiKey == "key")
        assertEquals(listOf(204, 340, 600), codes)
    }

    @Test
    fun okPickerResultShowsThePictureAndHighlightsTheBackgroundTool() {
        val editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        val file = File(editor.filesDir, "pick.png")
        // Copies a bundled drawable to a file, so the picked Uri points to a readable image.
        editor.resources.openRawResource(R.drawable.bgd_sample_0_0).use { i -> file.outputStream().use { i.copyTo(it) } }
        editor.binding.btnLogoEditor.performClick()
        val picked = Intent().setData(Uri.fromFile(file))
        // A cancelled result leaves the picture layout invisible even though it carries data.
        MultiCallback(editor, 0).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, picked))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, editor.binding.userBgdImageLayout.visibility)
        MultiCallback(editor, 0).onActivityResult(ActivityResult(Activity.RESULT_OK, picked))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, editor.binding.userBgdImageLayout.visibility)
        // An OK result shows the picture and switches the background tool's icon to
        // bgd_btn_active.
        assertEquals(R.drawable.bgd_btn_active, shadowOf(editor.binding.btnBgdEditor.drawable).createdFromResId)
    }
}
