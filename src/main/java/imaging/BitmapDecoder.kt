package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Decodes a picture from a content or file Uri, scaled down so its width is at most maxWidth
 * pixels (never scaled up). Returns null when the Uri can't be opened or holds no picture.
 */
class BitmapDecoder(private val context: Context) {

    fun decode(uri: Uri, maxWidth: Float): Bitmap? {
        val bitmap = try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        } ?: return null
        if (bitmap.width <= maxWidth || maxWidth <= 0f) return bitmap
        val height = (bitmap.height * maxWidth / bitmap.width).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, maxWidth.toInt(), height, true)
    }
}
