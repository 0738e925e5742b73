// Stand-in for Play Core's asset delivery (AssetPackLocation): where an installed pack's assets lie on disk.
package com.google.android.play.core.assetpacks

class AssetPackLocation(private val assetsPath: String?) {

    /** The folder holding the pack's assets. */
    fun assetsPath() = assetsPath
}
