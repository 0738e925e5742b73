/*
 * Accepts only directories, so listFiles with this filter skips plain files.
 */
package cache

import java.io.File
import java.io.FileFilter

class DirectoryFilter : FileFilter
{
    override fun accept(file: File): Boolean {
        return file.isDirectory
    }

}
