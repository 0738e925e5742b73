package storage

import java.io.File

/** Plain text files. */
object TextFiles {

    /** The whole text of file (UTF-8); throws when it can't be read. */
    fun readFileText(file: File): String = file.readText()
}
