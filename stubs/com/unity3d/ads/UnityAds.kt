// Stands in for the Unity Ads SDK: UnityAds' error enums and its load and initialization listeners. The
// app only passes errors on, so the enums name none.
package com.unity3d.ads

object UnityAds {
    enum class UnityAdsLoadError

    enum class UnityAdsInitializationError
}

interface IUnityAdsLoadListener {
    fun onUnityAdsFailedToLoad(placementId: String?, error: UnityAds.UnityAdsLoadError?, message: String?)
}

interface IUnityAdsInitializationListener {
    fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?)
}
