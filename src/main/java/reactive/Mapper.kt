package reactive

/** One step of a chain: maps a value to the next value, or to a source (a Future) that gives it. */
interface Mapper {
    fun apply(t: Any): Any
}
