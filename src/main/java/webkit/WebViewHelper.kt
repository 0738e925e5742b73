package webkit

import android.net.Uri
import android.webkit.WebView

/** Web view glue. */
interface WebViewHelper {

    /** Handles a message posted by a page of view from uri; reply answers it. */
    fun interface WebMessageHandler {
        fun onPostMessage(view: WebView?, message: PostedMessage, uri: Uri?, isMainFrame: Boolean, reply: ReplyChannel)
    }
}
