package logging

import android.util.Log

/** The log of the video cache. */
object Logger {

    private const val TAG = "TSTLOG_LOGGER"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
