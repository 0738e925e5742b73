// Stand-in for the Google Mobile Ads SDK: an ad error (code, message, domain, cause).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String, val cause: AdError?)

/** A load error; responseInfo is always null here, as no ad server answered. */
class LoadAdError(code: Int, message: String, domain: String, cause: AdError?, val responseInfo: Any?) :
    AdError(code, message, domain, cause)
