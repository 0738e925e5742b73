package transforms

/** Transforms a value; may answer null when it only acts on its target. */
fun interface TransformFunction {
    fun apply(value: Any?): Any?
}
