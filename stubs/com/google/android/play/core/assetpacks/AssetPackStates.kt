// Stand-in for Play Core's asset delivery (AssetPackStates): the states of the packs one request named.
package com.google.android.play.core.assetpacks

class AssetPackStates(private val totalBytes: Long, private val packStates: Map<String, AssetPackState>) {

    /** The size of all the named packs, in bytes. */
    fun totalBytes() = totalBytes

    /** Each named pack's state, by pack name. */
    fun packStates() = packStates
}
