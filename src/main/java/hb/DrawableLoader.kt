package hb

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import java.io.File

/**
 * Loads pictures of the on-demand asset pack. Paths come from the pack arrays (bgd_array,
 * logo_array and their icon arrays) and are relative to the installed pack's assets folder.
 */
object DrawableLoader {

    private const val assetPackName = "on_demand_asset_pack"

    /** The picture at path, or null while the pack is not installed or when it holds no such picture. */
    fun load(context: Context, path: String): Drawable? {
        val assetsPath = AssetPackManagerFactory.getInstance(context)
            .getPackLocation(assetPackName)?.assetsPath() ?: return null
        val file = File(assetsPath, path)
        val bitmap = if (file.isFile) BitmapFactory.decodeFile(file.path) else null
        if (bitmap == null) {
            Log.d("TSTLOG_DRAWABLE_LOADER", "DrawableLoader no picture at $path")
            return null
        }
        return BitmapDrawable(context.resources, bitmap)
    }
}
