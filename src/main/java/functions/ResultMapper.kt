package functions

/** Maps a result to the value handed on. */
fun interface ResultMapper {
    fun apply(value: Any?): Any?
}
