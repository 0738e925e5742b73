/*
 * Downloads the video into cacheDirectory under the name videoUrlHash unless that file already
 * exists. It logs the elapsed time, refreshes the cache mapping and passes the directory and file
 * paths to b.
 */
package cache

import android.content.Context
import android.util.Pair
import common.Utils
import net.nend.android.e.a_2
import java.io.File
import java.util.concurrent.Callable

class VideoDownloadCallable(
    private val context: Context,
    private val cacheDirectory: File,
    private val videoUrlHash: String,
    private val videoAd: a_2,
    private val owner: CacheManager
) :Callable<Any>
{
    override fun call(): Any {
        val directoryPath = cacheDirectory.absolutePath
        val filePairList = mutableListOf<Pair<String, File>>()
        val videoFile = File(directoryPath, videoUrlHash)
        // If the file already exists, the list stays empty and downloadFiles has nothing to fetch.
        if (!videoFile.exists()) {
            filePairList.add(Pair.create(videoAd.e_3, videoFile))
        }

        val startTime = System.currentTimeMillis()
        owner.downloadFiles(filePairList, cacheDirectory, null, videoAd, context, 10)
        // For example, a start at 1000 ms and an end at 1450 ms logs 450 ms.
        val downloadTime = System.currentTimeMillis() - startTime
        Utils.logTimeEvent("DownloadTimeEvent", downloadTime)

        // The mapping refresh and b run whether or not a download was needed.
        owner.updateCacheMapping(directoryPath)
        videoAd.b(directoryPath, videoFile.absolutePath)
        return videoAd
    }



}
