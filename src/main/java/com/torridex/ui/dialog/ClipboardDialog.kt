/*
 * Asks whether to open a channel list from a copied link before handing the link to MainActivity.
 * onCreate builds the dialog and then routes the launching intent through onNewIntent, which also
 * receives later intents. Both paths therefore set the title and the yes action from the intent's
 * data URI. The title is the name extra, or a file name guessed from the URL, with everything from
 * its last dot removed.
 */
package com.torridex.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import com.torridex.R
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogClipboardBinding
import com.torridex.ui.MainActivity

class ClipboardDialog : AppCompatActivity() {
    var binding: DialogClipboardBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogClipboardBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        binding?.let {
            setContentView(it.root)
            // Touching outside the dialog does not dismiss it; only the buttons do.
            setFinishOnTouchOutside(false)
            it.btnYes.visibility = View.VISIBLE
            it.btnNo.visibility = View.VISIBLE
            it.txtDescription.text = "Want to open channel list using copied link?"
            it.btnNo.setOnClickListener { finish() }
        }
        // Reusing onNewIntent means the first intent and later ones are handled by the same code.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val uri = intent?.data
        if (intent == null || uri == null) {
            return
        }
        val url = uri.toString()
        val name: String? = if (intent.hasExtra(MainActivity.EXTRA_IPTV_NAME)) {
            intent.extras!!.getString(MainActivity.EXTRA_IPTV_NAME)
        } else {
            URLUtil.guessFileName(uri.toString(), null, null)
        }

        binding?.txtTitle?.let {
            it.text = try {
                // With no dot, lastIndexOf returns -1, substring throws, and the catch shows the
                // full name. For example, list.m3u becomes list.
                name?.substring(0, name.lastIndexOf(".")) ?: ""
            } catch (e: Exception) {
                name
            }
        }

        binding?.btnYes?.setOnClickListener {
            val mainIntent = Intent(applicationContext, MainActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK clears the existing task, so MainActivity
                // starts as its new root with the link as data.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(MainActivity.EXTRA_IPTV_NAME, name)
                data = Uri.parse(url)
            }
            startActivity(mainIntent)
            finish()
        }
    }
}
