package deferred

/** Prepares what a context-bound call needs; value is an earlier [Outcome] or null. */
fun interface ContextPreparer {
    fun prepareContext(value: Any?): Any?
}
