/*
 * Exercises CallbackDispatcher, which is built from a target and an integer tag and acts according
 * to the kind of target it holds. apply groups cursor rows into a map of metadata sets, or encodes
 * a session event as JSON bytes. prepareContext answers a PendingResult, either from a given
 * Outcome or by reading preferences in the background, and then forwards a finished task to a
 * completion source or a latch. The dispatcher also serves as a CallbackToFutureAdapter resolver,
 * and the label it gives shows up in the future's toString.
 */
package app.callbacks

import android.database.MatrixCursor
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import deferred.Outcome
import deferred.PendingResult
import eventstore.EventStore.Metadata
import loader.ContextLoader
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private fun d(target: Any?, tag: Int) = CallbackDispatcher(target, tag)

    @Test
    fun applyGroupsRowsAndEncodesEvents() {
        val cursor = MatrixCursor(arrayOf("id", "k", "v"))
        // Rows have ids 1, 2, 1, 1; the repeated (1, "a") row falls away in the set, so id 1 gains
        // only a and c.
        listOf(1L to "a", 2L to "b", 1L to "c", 1L to "a").forEach { cursor.addRow(arrayOf(it.first, it.second, "x")) }
        val old = hashSetOf(Metadata("o", "p"))
        // Id 1 already maps to old, so its rows are added into that same set rather than a new
        // one, which is why old itself is asserted.
        val map = mutableMapOf<Long, MutableSet<Metadata>>(1L to old)
        // For a map target apply answers null; the map is its only effect.
        assertNull(d(map, 5).apply(cursor))
        assertEquals(setOf(Metadata("o", "p"), Metadata("a", "x"), Metadata("c", "x")), old)
        assertEquals(setOf(Metadata("b", "x")), map[2L])
        // Keys come out in the order eventType, sessionId, timestampUs with no spaces, and the
        // non-ASCII id is compared through its UTF-8 bytes.
        val bytes = d(sessions.SessionEventLogger(), 0).apply(sessions.SessionEvent("START", "é1", 5))
        assertArrayEquals("""{"eventType":"START","sessionId":"é1","timestampUs":5}""".toByteArray(), bytes as ByteArray)
    }

    @Test
    fun prepareContextAnswersOutcomeOrReadsStorageInBackground() {
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the background read started below sees both values.
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putString("last_font", "Lobster").putInt("uses", 3).commit()
        val loader = ContextLoader(WeakReference(context))
        // With an Outcome the task is already complete with its value, so result is read without
        // waiting.
        assertEquals("from-cache", (d(loader, 0).prepareContext(Outcome("from-cache")) as PendingResult<*>).task.result)
        val task = (d(loader, 0).prepareContext(null) as PendingResult<*>).task
        val done = CountDownLatch(1)
        // The inline executor runs the listener on whichever thread completes the task; the latch
        // bounds the wait for the background read to five seconds.
        task.addOnCompleteListener({ it.run() }) { done.countDown() }
        assertTrue(done.await(5, SECONDS))
        assertEquals(mapOf("last_font" to "Lobster", "uses" to 3), task.result)
        // A loader whose weak reference holds null fails at once, inside prepareContext, rather
        // than inside the task.
        assertThrows(NullPointerException::class.java) { d(ContextLoader(WeakReference(null)), 0).prepareContext(null) }
    }

    @Test
    fun thenCompletesSourceOrCountsDownLatchAndDestinationCasts() {
        val sources = List(3) { TaskCompletionSource<Any?>() }
        val error = IllegalStateException("x")
        d(sources[0], 0).then(Tasks.forResult("r"))
        d(sources[1], 0).then(Tasks.forException(error))
        // Success sets the result and failure sets the exception, while cancellation leaves the
        // source incomplete; then answers null.
        assertNull(d(sources[2], 0).then(Tasks.forCanceled()))
        assertTrue(sources[0].task.result == "r" && sources[1].task.exception === error && !sources[2].task.isComplete)
        val latch = CountDownLatch(1)
        // With a latch as target, even a failed task counts it down.
        d(latch, 9).then(Tasks.forException(error))
        assertEquals(0, latch.count)
        assertNull(d(null, 0).getDestination())
        // An Integer target cannot be cast to the destination type.
        assertThrows(ClassCastException::class.java) { d(1, 0).getDestination() }
    }

    @Test
    fun attachCompleterHandsCompleterOnWithItsLabel() {
        val queued = ArrayList<Runnable>()
        // With tag 1 the completer is handed to the control, whose executor only queues; the
        // future stays pending until the one queued runnable runs and sets null.
        val future = CallbackToFutureAdapter.getFuture(d(camera.CaptureOptionsControl { queued += it }, 1))
        assertTrue(future.toString().contains("tag=[addCaptureRequestOptions]") && !future.isDone)
        queued.single().run()
        assertNull(future.get())
        val surface = surface.OutputSurface()
        // For an OutputSurface the completer is stored in closeCompleter, so the future completes
        // only when that completer is set.
        val closed = CallbackToFutureAdapter.getFuture(d(surface, 0))
        assertTrue(closed.toString().contains("tag=[SurfaceOutputImpl close future complete]"))
        surface.closeCompleter!!.set(null)
        assertTrue(closed.isDone)
    }
}
