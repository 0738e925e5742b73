package transport

/** Turns an event into the payload sent by the transport (e.g. its bytes). */
fun interface PayloadTransform {
    fun apply(value: Any?): Any?
}
