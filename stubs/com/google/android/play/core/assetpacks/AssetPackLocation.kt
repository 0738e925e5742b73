// Stand-in for Play Core's asset delivery (AssetPackLocation): where an installed pack lies on disk.
package com.google.android.play.core.assetpacks

class AssetPackLocation(private val path: String, private val assetsPath: String?) {

    /** The pack's root folder. */
    fun path() = path

    /** The folder holding the pack's assets. */
    fun assetsPath() = assetsPath
}
