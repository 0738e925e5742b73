package components

/** Hands out a component once it is available. */
fun interface ComponentProvider {
    fun get(): Any?
}
