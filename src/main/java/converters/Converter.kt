package converters

/** Converts one value into another. */
fun interface Converter {
    fun apply(value: Any?): Any?
}
