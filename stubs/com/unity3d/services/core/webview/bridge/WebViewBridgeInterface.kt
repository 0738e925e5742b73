// Stands in for the Unity Ads SDK's WebViewBridgeInterface: each message its web view posts (an invocation
// or a callback) is parsed as a JSON array, a malformed one throwing JSONException, and goes no further.
package com.unity3d.services.core.webview.bridge

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import org.json.JSONArray
import org.json.JSONException

class WebViewBridgeInterface {

    @Throws(JSONException::class)
    fun onHandleInvocation(view: WebView?, message: WebMessageCompat, sourceOrigin: Uri?, isMainFrame: Boolean, reply: JavaScriptReplyProxy) {
        JSONArray(message.data)
    }

    @Throws(JSONException::class)
    fun onHandleCallback(view: WebView?, message: WebMessageCompat, sourceOrigin: Uri?, isMainFrame: Boolean, reply: JavaScriptReplyProxy) {
        JSONArray(message.data)
    }
}
