// Stands in for the Unity Ads SDK's WebViewBridgeInterface: the messages its web view posts are parsed
// as JSON arrays and kept, invocations and callbacks apart.
package com.unity3d.services.core.webview.bridge

import android.net.Uri
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONException
import webkit.PostedMessage
import webkit.ReplyChannel

class WebViewBridgeInterface {
    val invocations = ArrayList<JSONArray>()
    val callbacks = ArrayList<JSONArray>()

    @Throws(JSONException::class)
    fun onHandleInvocation(view: WebView?, message: y2.d_2, sourceOrigin: Uri?, isMainFrame: Boolean, reply: y2.a_2) {
        invocations.add(JSONArray(message.data))
    }

    @Throws(JSONException::class)
    fun onHandleCallback(view: WebView?, message: PostedMessage, sourceOrigin: Uri?, isMainFrame: Boolean, reply: ReplyChannel) {
        callbacks.add(JSONArray(message.data))
    }
}
