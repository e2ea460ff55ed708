/*
 * Orders files with directories before regular files, and otherwise by case-insensitive name.
 */
package com.torridex.materialfilepicker.utils

import java.io.File

class FileComparator : Comparator<File> {
    override fun compare(f1: File, f2: File): Int {
        if (f1 === f2) {
            return 0
        }
        // Two directories, two files, or entries that are neither (such as missing paths) fall
        // through to the name comparison.
        if (f1.isDirectory && f2.isFile) {
            // Directory before non-directory
            return -1
        } else if (f1.isFile && f2.isDirectory) {
            // Non-directory after directory
            return 1
        } else {
            // Alphabetic order otherwise
            return f1.name.compareTo(f2.name, true)
        }
    }
}
