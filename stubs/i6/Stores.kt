// Stands in for the transport runtime's stores (obfuscated package i6): d_2 is the event store, c_2
// the client health metrics store; both keep their data in memory.
package i6

/** Pending events by transport context. */
class d_2 {
    val pending = LinkedHashMap<String, MutableList<String>>()

    /** Removes every pending event; answers how many were removed. */
    fun z(): Any? {
        val removed = pending.values.sumOf { it.size }
        pending.clear()
        return removed
    }

    /** The transport contexts that still have pending events. */
    fun B(): List<String> = pending.filterValues { it.isNotEmpty() }.keys.toList()
}

/** Dropped-event counts by reason. */
class c_2 {
    val dropped = LinkedHashMap<String, Long>()

    /** Resets the counts. */
    fun b() {
        dropped.clear()
    }

    /** A copy of the counts. */
    fun e(): Any? = LinkedHashMap(dropped)
}
