package components

/** A component that may become available later; listeners hear when it does. */
interface DeferredComponent {

    /** Told once the native component can be had from the provider. */
    fun interface ComponentReadyListener {
        fun onNativeComponentReady(provider: ComponentProvider)
    }
}
