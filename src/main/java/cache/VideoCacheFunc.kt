/*
 * A Mapper that dispatches on kind. Kind 0 casts the input to d_2 and calls downloadVideoForAd;
 * other kinds cast it to a_2 and call downloadVideo. An input of the wrong type for the kind
 * throws ClassCastException.
 */
package cache

import android.content.Context
import net.nend.android.e.a_2
import net.nend.android.i.d_2
import reactive.Mapper
import java.io.File

class VideoCacheFunc(
    private val owner: CacheManager,
    private val context: Context,
    private val videoUrlHash: String,
    private val cacheDirectory: File,
    private val kind: Int
) : Mapper
{
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> owner.downloadVideoForAd(t as d_2, context, videoUrlHash, cacheDirectory)
            else -> owner.downloadVideo(t as a_2, context, videoUrlHash, cacheDirectory)
        }
    }

}
