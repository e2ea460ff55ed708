/*
 * Decides which entries the picker lists, and a hidden directory is rejected as well, because the
 * hidden test runs first.
 */
package com.torridex.materialfilepicker.filter

import java.io.File
import java.util.regex.Pattern

/**
 * Directories pass so they can be opened; files pass when their whole name matches the pattern
 * (all files with no pattern). Hidden entries pass only when showHidden is set.
 */
class PatternFilter(private val pattern: Pattern?, private val showHidden: Boolean) : FileFilter {
    override fun accept(file: File): Boolean {
        if (file.isHidden && !showHidden) {
            return false
        }
        // matches() needs the whole name to match: with the pattern .*\.txt, notes.txt passes and
        // notes.txt.bak does not.
        return file.isDirectory || pattern == null || pattern.matcher(file.name).matches()
    }
}
