package values

/** Steps of a value chain. */
interface ValueChain {

    /** Maps the value of one step to the value of the next. */
    fun interface ValueMapper {
        fun apply(value: Any?): Any?
    }
}
