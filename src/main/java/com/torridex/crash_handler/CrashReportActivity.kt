/*
 * Reads the stack trace text that HandleAppCrash put in the starting intent and offers three
 * buttons. Reset and restart both end in restart, which starts SplashActivity in a new, cleared
 * task and finishes this screen.
 */
package com.torridex.crash_handler

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torridex.R
import com.torridex.databinding.CrashReportActivityBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.ui.SplashActivity

/**
 * Shows the report of an uncaught exception: restart the app, reset its stored data and restart,
 * or send the report by mail.
 */
class CrashReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CrashReportActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // An intent without the report shows an empty screen and mails an empty body.
        val report = intent.getStringExtra(HandleAppCrash.EXTRA_REPORT) ?: ""
        binding.report.text = report
        binding.btnRestart.setOnClickListener { restart() }
        binding.btnReset.setOnClickListener {
            // Only the preferences file named after the package is cleared, before the restart.
            getSharedPreferences(packageName, MODE_PRIVATE).edit().clear().apply()
            restart()
        }
        binding.btnSendReport.setOnClickListener {
            // The recipient comes from stored preferences; the chooser lets the user pick a mail
            // app.
            val email = SharedPreferenceManager.getString(SharedPreferenceManager.ERROR_REPORT_EMAIL_ID, "")
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                        .putExtra(Intent.EXTRA_TEXT, report),
                    getString(R.string.send_report)
                )
            )
        }
    }

    private fun restart() {
        startActivity(
            Intent(this, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
}
