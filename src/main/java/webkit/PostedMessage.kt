package webkit

/** A message a page posted to the app; [data] is its text. */
class PostedMessage(val data: String?)
