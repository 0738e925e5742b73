/*
 * A Mapper whose kind picks the step. Kind 0 delegates to owner.cacheHtmlFiles. Other kinds return
 * a CallableSource that runs an EndCardCacheCallable on the owner's executor, or return
 * Utils.error when the owner has no cache directory.
 */
package cache

import android.content.Context
import common.Utils
import net.nend.android.i.d_2
import reactive.CallableSource
import reactive.Mapper
import java.io.File
import java.io.IOException

class CacheDirectoryFunc(
    private val owner: CacheManager,
    private val context: Context,
    private val cacheDirectory: File,
    private val kind: Int
) : Mapper
{
    override fun apply(t: Any): Any {
        when (kind) {
            0 -> {
                return owner.cacheHtmlFiles(t as d_2, context, cacheDirectory)
            }
            else -> {
                val videoAd = t as d_2
                return when {
                    owner.cacheDirectory == null -> Utils.error(IOException("Cache directory is not exist."))
                    else -> CallableSource(owner.executor, EndCardCacheCallable(videoAd, cacheDirectory, owner, context))
                }
            }
        }
    }

}
