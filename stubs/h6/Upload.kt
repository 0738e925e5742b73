// Stands in for the transport runtime's upload internals (obfuscated package h6): j_2 is the
// Uploader ([i] its client health metrics store), l_2 the WorkInitializer ([b] the event store,
// [c] the scheduler), WorkScheduler the scheduler of upload work.
package h6

class j_2(@JvmField val i: i6.c_2)

class l_2(@JvmField val b: i6.d_2, @JvmField val c: WorkScheduler)

/** Schedules the upload of a transport context's events (b: context, attempt number). */
fun interface WorkScheduler {
    fun b(context: String, attemptNumber: Int)
}
