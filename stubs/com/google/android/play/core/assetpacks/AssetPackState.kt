// Stand-in for Play Core's asset delivery (AssetPackState): one pack's status and download progress.
package com.google.android.play.core.assetpacks

class AssetPackState(
    private val name: String,
    private val status: Int,
    private val bytesDownloaded: Long,
    private val totalBytesToDownload: Long,
    private val transferProgressPercentage: Int
) {
    fun name() = name

    /** One of the [AssetPackStatus] codes. */
    fun status() = status

    fun bytesDownloaded() = bytesDownloaded

    fun totalBytesToDownload() = totalBytesToDownload

    fun transferProgressPercentage() = transferProgressPercentage
}
