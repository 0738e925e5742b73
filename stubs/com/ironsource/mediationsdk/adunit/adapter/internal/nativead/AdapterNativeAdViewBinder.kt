// Stands in for the ironSource SDK's AdapterNativeAdViewBinder: binds a native ad to its views.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead

open class AdapterNativeAdViewBinder
