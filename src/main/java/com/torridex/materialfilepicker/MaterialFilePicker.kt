/*
 * Chained setters, each returning the builder, collect the caller activity, the request code, a
 * name pattern and the hidden-file switch. start then turns them into an Intent for
 * FilePickerActivity. The pattern and the switch travel together as one serializable PatternFilter
 * under ARG_FILTER. start must come after withActivity and withRequestCode, or it throws
 * IllegalStateException.
 */
package com.torridex.materialfilepicker

import android.app.Activity
import android.content.Intent
import com.torridex.materialfilepicker.filter.PatternFilter
import com.torridex.materialfilepicker.ui.FilePickerActivity
import java.util.regex.Pattern

/**
 * Builder that opens the file picker screen for a result. The chosen file's path comes back in
 * the result extra FilePickerActivity.RESULT_FILE_PATH ("result_file_path").
 */
class MaterialFilePicker {
    private var activity: Activity? = null
    private var requestCode: Int? = null
    private var pattern: Pattern? = null
    private var showHidden = false

    fun withActivity(activity: Activity?) = apply { this.activity = activity }

    fun withRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

    /** Only files whose whole name matches the pattern are listed. */
    fun withFilter(pattern: Pattern) = apply { this.pattern = pattern }

    fun withHiddenFiles(show: Boolean) = apply { this.showHidden = show }

    fun start() {
        val activity = activity ?: throw IllegalStateException("withActivity was not called")
        val requestCode = requestCode ?: throw IllegalStateException("withRequestCode was not called")
        val intent = Intent(activity, FilePickerActivity::class.java)
        // Without a withFilter call the pattern stays null and every file is listed; hidden
        // entries stay out unless withHiddenFiles(true) was called.
        intent.putExtra(FilePickerActivity.ARG_FILTER, PatternFilter(pattern, showHidden))
        activity.startActivityForResult(intent, requestCode)
    }
}
