package sessions

/** Sends session events; their payload is the JSON form written by SessionEventCodec.ENCODER. */
class SessionEventLogger
