// Stands in for CameraX's config internals (obfuscated package z): Option is Config.Option, w0 the
// MutableOptionsBundle, a1_2 the OptionsBundle (a read-only copy).
package z

/** A config option: its id and the object it stands for (e.g. a CaptureRequest.Key). */
data class Option<T>(val id: String, val token: Any?)

/** Options that can still be set. */
class w0 private constructor() {
    val options = LinkedHashMap<Option<*>, Any?>()

    fun <T> K(option: Option<T>, value: T) {
        options[option] = value
    }

    companion object {
        fun I(): w0 = w0()
    }
}

/** A read-only set of options. */
open class a1_2(val options: Map<Option<*>, Any?>) {
    companion object {
        fun H(config: w0): a1_2 = a1_2(LinkedHashMap(config.options))
    }
}
