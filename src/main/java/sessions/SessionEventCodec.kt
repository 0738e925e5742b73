package sessions

import android.util.JsonWriter
import java.io.IOException
import java.io.Writer

/** Encodes session events as JSON. */
object SessionEventCodec {

    fun interface Encoder {
        @Throws(IOException::class)
        fun encode(event: SessionEvent, writer: Writer)
    }

    /** Writes the event as one JSON object: eventType, sessionId, timestampUs. */
    @JvmField
    val ENCODER = Encoder { event, writer ->
        JsonWriter(writer).run {
            beginObject()
            name("eventType").value(event.eventType)
            name("sessionId").value(event.sessionId)
            name("timestampUs").value(event.timestampUs)
            endObject()
            flush()
        }
    }
}
