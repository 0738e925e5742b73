package sessions

/** One session event: its type (e.g. SESSION_START), the session and when it happened (microseconds). */
class SessionEvent(val eventType: String, val sessionId: String, val timestampUs: Long)
