// Stand-in for Play Core's asset delivery (AssetPackStateUpdateListener): told of each state a pack passes through.
package com.google.android.play.core.assetpacks

fun interface AssetPackStateUpdateListener {
    fun onStateUpdate(state: AssetPackState)
}
