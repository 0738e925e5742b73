package storage

import android.content.Context

/**
 * Which storage a [StorageClient] opens: the preferences file [name] (null means the app's
 * default one) opened with [mode] (0 is Context.MODE_PRIVATE).
 */
class StorageOptions(context: Context, val mode: Int, name: String?) {
    val name: String = name ?: (context.packageName + "_preferences")
}
