package app.ads

import android.util.Log

/**
 * Process-wide counters of the interstitial schedules: each one advances only on the events where
 * its ad was enabled and ready, and the first/frequency rule of the caller reads it.
 */
object AdCounter {

    /* Final screen, share */
    var count = 0
    var finalBackCount = 0
    var finalHomeCount = 0
    var finalSaveCount = 0

    /* Editor */
    var backCount = 0
    var bgdCount = 0
    var logoCount = 0
    var imageCount = 0
    var photoCount = 0

    /* Text editor */
    var fontCount = 0
    var colorCount = 0
    var textBackCount = 0
    var textDoneCount = 0

    /**
     * Writes message at the given Log priority under the ads tag, with the throwable's stack trace
     * when there is one.
     */
    fun log(level: Int, message: String, throwable: Throwable?) {
        val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(level, "TSTLOG_AD_COUNTER", text)
    }
}
