// Stand-in for Glide's R8-renamed DiskCacheStrategy (r3.l_2): its field a is the first strategy
// Glide declares, ALL, delegated to Glide's own DiskCacheStrategy.
package r3

import com.bumptech.glide.load.engine.DiskCacheStrategy

object l_2 {
    @JvmField
    val a: DiskCacheStrategy = DiskCacheStrategy.ALL
}
