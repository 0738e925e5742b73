package eventstore

/** Pieces of the event store's queries. */
interface EventStore {

    /** Reads the rows of a query's cursor (passed as value) into its target. */
    fun interface CursorFunction {
        fun apply(value: Any?): Any?
    }

    /** One metadata entry of a stored event: a key and its value. Equal entries count once in a set. */
    data class Metadata(val key: String, val value: String)
}
