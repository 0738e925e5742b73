// Stands in for the Unity Ads SDK's LoadOperationState: one placement's load; b tells its listener
// that the load failed.
package com.unity3d.services.ads.operation.load

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds

class LoadOperationState(val placementId: String, private val listener: IUnityAdsLoadListener?) {
    companion object {
        fun b(state: LoadOperationState?, error: UnityAds.UnityAdsLoadError?, message: String?) {
            state!!.listener?.onUnityAdsFailedToLoad(state.placementId, error, message)
        }
    }
}
