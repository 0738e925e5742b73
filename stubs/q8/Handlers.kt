// Stands in for the Firebase components' deferred-provider internals (obfuscated package q8): a_2 is a
// provider, b_2 a handler told of one, c_2 the handler used while nothing is available yet.
package q8

/** A provider of a component. */
interface a_2

/** Told of a provider. */
fun interface b_2 {
    fun c(provider: a_2?)
}

/** The handler in place before a real one is set; it does nothing with the provider. */
class c_2 : b_2 {
    override fun c(provider: a_2?) {}
}
