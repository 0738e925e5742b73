// Stand-in for Firebase Analytics (an analytics service that can't be had here): each event is
// logged with its parameters through android.util.Log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val text = params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" } ?: ""
        Log.d("FirebaseAnalytics", "event $name {$text}")
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
