package com.torridex.materialfilepicker.filter

import java.io.Serializable

/**
 * A file filter that can travel in an Intent to the picker screen.
 */
interface FileFilter : java.io.FileFilter, Serializable
