// Stands in for the Unity Ads SDK's WebView: a runs a script in it, the result going to the callback.
package com.unity3d.services.core.webview

import android.content.Context
import android.webkit.ValueCallback

class WebView(context: Context) : android.webkit.WebView(context) {
    companion object {
        fun a(view: WebView?, script: String?, callback: ValueCallback<String>?) {
            view!!.evaluateJavascript(script!!, callback)
        }
    }
}
