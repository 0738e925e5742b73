// Stand-in for an R8-renamed helper that the first commit calls as androidx.activity.result.c_2.e:
// it null-checks a value under its name (as Kotlin's Intrinsics does) and builds the analytics
// Bundle of two string entries.
package androidx.activity.result

import android.os.Bundle

object c_2 {
    @JvmStatic
    fun e(value: Any?, name: String, k1: String, v1: String?, k2: String, v2: String?): Bundle {
        if (value == null) throw NullPointerException("$name must not be null")
        val bundle = Bundle()
        bundle.putString(k1, v1)
        bundle.putString(k2, v2)
        return bundle
    }
}
