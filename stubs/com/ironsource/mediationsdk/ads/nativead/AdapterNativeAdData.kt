// Stands in for the ironSource SDK's AdapterNativeAdData: a loaded native ad's data.
package com.ironsource.mediationsdk.ads.nativead

open class AdapterNativeAdData
