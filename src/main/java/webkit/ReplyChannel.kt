package webkit

/** The channel for answering the page that posted a message. */
interface ReplyChannel
