// Stands in for the Unity Ads SDK's WebViewBridgeInterface: each message its web view posts (an invocation
// or a callback) is parsed as a JSON array, a malformed one throwing JSONException, and goes no further.
package com.unity3d.services.core.webview.bridge

import android.net.Uri
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONException
import webkit.PostedMessage
import webkit.ReplyChannel

class WebViewBridgeInterface {

    @Throws(JSONException::class)
    fun onHandleInvocation(view: WebView?, message: y2.d_2, sourceOrigin: Uri?, isMainFrame: Boolean, reply: y2.a_2) {
        JSONArray(message.data)
    }

    @Throws(JSONException::class)
    fun onHandleCallback(view: WebView?, message: PostedMessage, sourceOrigin: Uri?, isMainFrame: Boolean, reply: ReplyChannel) {
        JSONArray(message.data)
    }
}
