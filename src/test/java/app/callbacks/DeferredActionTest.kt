/*
 * Runs DeferredAction, built from three targets and a kind number, and checks the effect of each
 * kind. Kind 0 registers a capture callback on a camera control, and kind 3 passes surface
 * requests to a d_2 built on a SurfaceView. Kinds 1, 2 and 13 act on a de.b_2 with Nend ads and a
 * kd.i_2.a_2 callback. Futures from CallbackToFutureAdapter record their completers, so the test
 * can see which surface futures fail or complete.
 */
package app.callbacks

import android.util.Size
import android.view.SurfaceView
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.view.d_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import net.nend.android.NendAdNative
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Future

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {
    private fun run(t1: Any?, t2: Any?, t3: Any?, kind: Int) = DeferredAction(t1, t2, t3, kind).run()

    private val completers = ArrayList<CallbackToFutureAdapter.Completer<Any?>>()

    private fun future() = CallbackToFutureAdapter.getFuture<Any?> { c -> completers += c; "test" }

    /**
     * A future counts as failed only when it is done and get throws.
     */
    private fun failed(future: Future<*>) = future.isDone && runCatching { future.get() }.isFailure

    @Test
    fun cameraKindsRegisterCallbackAndHandleSurfaceRequests() {
        val control = CameraControlImpl { it.run() }
        val callback = object : CameraCaptureCallback() {}
        run(control, null, callback, 0)
        assertTrue(callback in control.captureCallbackSet.callbacks && control.captureCallbackSet.executors.containsKey(callback))
        val impl = d_2(SurfaceView(RuntimeEnvironment.getApplication()))
        val surfaces = List(3) { future() }
        val invalidated = future()
        // Each request holds its own surface completer (indices 0 to 2) and shares the completer
        // at index 3, which belongs to invalidated.
        val requests = List(3) { androidx.camera.core.o_2(Size(4, 3), completers[it], completers[3]) }
        impl.f.g = true
        run(impl, requests[0], null, 3)
        // With f.g set, the first request fails its surface, completes invalidated and leaves f.g
        // false and f.b null.
        assertTrue(failed(surfaces[0]) && invalidated.isDone && !impl.f.g && impl.f.b == null)
        run(impl, requests[1], null, 3)
        assertTrue(impl.f.b === requests[1] && impl.f.a == Size(4, 3) && !surfaces[1].isDone)
        // Once f.c equals the requested size, the third request fails the second one's surface and
        // completes its own.
        impl.f.c = Size(4, 3)
        run(impl, requests[2], null, 3)
        assertTrue(failed(surfaces[1]) && surfaces[2].isDone && impl.f.f)
    }

    @Test
    fun nendKindKeepsAtMostFourCacheKeysAndFailsWithoutOne() {
        val client = de.b_2(de.b_2.a_2())
        val results = ArrayList<Any>()
        val callback = object : kd.i_2.a_2 {
            override fun a(ad: NendAdNative) { results += ad }
            override fun onFailure() { results += "failure" }
        }
        // Five ads with keys k1 to k5 go through kind 1; only the last four keys remain, so k1 is
        // dropped.
        for (i in 1..5) run(client, NendAdNative("k$i"), callback, 1)
        assertEquals(listOf("k2", "k3", "k4", "k5"), client.b.i)
        run(client, NendAdNative(null), callback, 2)
        run(client, null, callback, 13)
        // drop(5) skips the five ads delivered by the loop; a null key under kind 2 and a null ad
        // under kind 13 each report one failure.
        assertEquals(listOf("failure", "failure"), results.drop(5))
        assertEquals(4, client.b.i.size)
    }
}
