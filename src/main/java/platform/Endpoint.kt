package platform

/** Where platform requests go. */
interface Endpoint {

    /** Answers the destination (e.g. a URL); null when there is none. */
    fun interface DestinationProvider {
        fun getDestination(): String?
    }
}
