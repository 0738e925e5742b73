// Stands in for androidx.webkit's web message API (obfuscated package y2): g_2.b_2 is
// WebMessageListener, d_2 WebMessageCompat, a_2 JavaScriptReplyProxy.
package y2

import android.net.Uri
import android.webkit.WebView

class g_2 {
    fun interface b_2 {
        fun onPostMessage(webView: WebView?, message: d_2, sourceOrigin: Uri?, isMainFrame: Boolean, reply: a_2)
    }
}

/** A posted message; [data] is its text. */
class d_2(@JvmField val data: String?)

/** The reply channel back to the page. */
interface a_2
