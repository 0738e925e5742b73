// Stand-in for Play Core's asset delivery (AssetPackStates): the states of the packs one request named.
package com.google.android.play.core.assetpacks

class AssetPackStates(private val packStates: Map<String, AssetPackState>) {

    /** Each named pack's state, by pack name. */
    fun packStates() = packStates
}
