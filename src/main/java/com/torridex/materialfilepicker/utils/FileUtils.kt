/*
 * Lists a directory's entries through a filter, sorts them with FileComparator, and walks parent
 * chains to test whether one file lies under another.
 */
package com.torridex.materialfilepicker.utils

import com.torridex.materialfilepicker.filter.FileFilter
import java.io.File
import java.util.Collections

object FileUtils {


    @JvmStatic
    fun getFileList(directory: File, filter: FileFilter): List<File> {
        // listFiles returns null for a non-directory or an I/O error, and that case yields an
        // empty list.
        val fileList =
            directory.listFiles { file -> filter.accept(file) }?.asList() ?: return ArrayList()

            Collections.sort(fileList, FileComparator())
        return fileList
    }

    @JvmStatic
    fun getParentOrNull(file: File) = if (file.parent == null) null else file.parentFile

    @JvmStatic
    fun isParent(maybeChild: File?, possibleParent: File): Boolean {
        if (possibleParent.exists() && possibleParent.isDirectory) {
            var current = maybeChild
            // Climbs parentFile links from the file itself, so a file counts as its own parent; a
            // missing or non-directory parent gives false.
            while (current != null) {
                if (current == possibleParent) return true
                current = current.parentFile
            }
        }
        return false
    }

}
