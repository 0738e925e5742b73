// Stands in for InMobi SDK internals (package com.inmobi.media): o8_2 puts a native ad's view (w8_2) into
// its parent; b2_2 is an error wrapping a JSON failure, p5_2 the callback told of it; v0_2 keeps the
// app set id.
package com.inmobi.media

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.appset.AppSetIdInfo
import org.json.JSONException

class w8_2(@JvmField val a: View)

class o8_2 {
    fun attach(adView: w8_2, parent: ViewGroup) {
        parent.addView(adView.a)
    }

    companion object {
        fun a(renderer: o8_2?, adView: w8_2?, parent: ViewGroup?) {
            renderer!!.attach(adView!!, parent!!)
        }
    }
}

class b2_2(cause: JSONException) : Exception(cause)

fun interface p5_2 {
    fun a(error: b2_2)
}

object v0_2 {
    @Volatile
    var appSetId: String? = null
        private set

    fun a(info: AppSetIdInfo) {
        appSetId = info.id
    }
}
