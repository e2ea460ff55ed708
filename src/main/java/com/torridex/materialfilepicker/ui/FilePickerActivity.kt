/*
 * The filter comes from the ARG_FILTER extra, or falls back to one that lists every non-hidden
 * file, and it is passed to every DirectoryFragment created here. currentPath tracks the directory
 * on screen. It moves to a clicked directory when a fragment is pushed on the back stack and to
 * its parent when one is popped. It is saved in the instance state so the title survives
 * recreation. A file click, the close action, or back from the first directory ends the activity
 * with a result.
 */
package com.torridex.materialfilepicker.ui

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.torridex.R
import com.torridex.materialfilepicker.filter.FileFilter
import com.torridex.materialfilepicker.filter.PatternFilter
import java.io.File

/**
 * Browses the external storage one directory per screen. Opening a directory goes one level down
 * (back goes up again); choosing a file ends with RESULT_OK and its path under RESULT_FILE_PATH.
 */
class FilePickerActivity : AppCompatActivity(), DirectoryFragment.FileClickListener {

    companion object {
        const val ARG_FILTER = "arg_filter"
        const val RESULT_FILE_PATH = "result_file_path"
        private const val STATE_CURRENT_PATH = "state_current_path"
    }

    private lateinit var filter: FileFilter
    private lateinit var currentPath: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_picker)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        filter = intent.getSerializableExtra(ARG_FILTER) as? FileFilter ?: PatternFilter(null, false)
        // Only a fresh start adds the first fragment; after recreation the fragment manager
        // restores the fragments and the back stack by itself, so only currentPath is read back.
        if (savedInstanceState == null) {
            currentPath = Environment.getExternalStorageDirectory()
            // The first fragment is not put on the back stack, so back from it finds no entries
            // and cancels the picker.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, DirectoryFragment.newInstance(currentPath.path, filter))
                .commit()
        } else {
            currentPath = File(savedInstanceState.getString(STATE_CURRENT_PATH)!!)
        }
        updateTitle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CURRENT_PATH, currentPath.path)
    }

    override fun onFileClicked(file: File) {
        if (file.isDirectory) {
            currentPath = file
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, DirectoryFragment.newInstance(file.path, filter))
                .addToBackStack(file.path)
                .commit()
            updateTitle()
        } else {
            setResult(RESULT_OK, Intent().putExtra(RESULT_FILE_PATH, file.path))
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.material_file_picker_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_close -> {
                setResult(RESULT_CANCELED)
                finish()
                return true
            }
            // The toolbar's up arrow acts like back: it goes one level up, or cancels at the
            // starting directory.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            // The popped entry was pushed by opening a child of the directory now shown, so the
            // parent gives the new path; a path with no parent stays as it is.
            currentPath = currentPath.parentFile ?: currentPath
            updateTitle()
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun updateTitle() {
        supportActionBar?.title = currentPath.name
        supportActionBar?.subtitle = currentPath.path
    }
}
