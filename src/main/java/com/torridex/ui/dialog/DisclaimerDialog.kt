/*
 * An activity styled as a dialog that shows the disclaimer title and message from
 * BaseActivity.tvResponse. Its isForceApproved flag decides how the user can leave. When approval
 * is forced, outside taps and Back are ignored and both buttons stay: Yes records approval and
 * closes, while No sends the whole task to the background instead of closing. Otherwise only a
 * Close button is shown, and every way out just finishes.
 */
package com.torridex.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.Window

import androidx.appcompat.app.AppCompatActivity

import com.torridex.R
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.ui.base.BaseActivity

class DisclaimerDialog : AppCompatActivity() {
    var binding: DialogImageTextBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogImageTextBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        binding?.let {
            setContentView(it.root)
            HandleAppCrash.deploy(this@DisclaimerDialog, CrashReportActivity::class.java)
            it.rlBannerContainer.visibility = View.GONE

            it.imgIcon.setImageDrawable(resources.getDrawable(R.drawable.ic_copyright_black_24dp))
            // If the settings or their disclaimer are null, the title and message fall back to
            // empty strings.
            it.txtTitle.text = BaseActivity.tvResponse?.disclaimerApp?.disclaimerTitle ?: ""
            it.txtTitle.isSelected = true

            // If tvResponse or disclaimerApp is null, the comparison with true fails, so the
            // dialog behaves as not forced.
            if (BaseActivity.tvResponse?.disclaimerApp?.isForceApproved == true) {
                setFinishOnTouchOutside(false)
            } else {
                setFinishOnTouchOutside(true)
            }

            if (BaseActivity.tvResponse?.disclaimerApp?.isForceApproved == true) {

            } else {
                it.btnYes.visibility = View.GONE
                it.btnNo.text = getString(R.string.close)
            }
            it.txtDescription.text = BaseActivity.tvResponse?.disclaimerApp?.disclaimerMessage ?: ""

            it.btnYes.setOnClickListener {
                // This stores "is_first_time_open" as false and clears the in-memory flag. After
                // that, any later use of the flag in this process treats the disclaimer as not
                // forced.
                SharedPreferenceManager.putBoolean("is_first_time_open",false)
                BaseActivity.tvResponse?.disclaimerApp?.isForceApproved = false
                finish()
            }
            it.btnNo.setOnClickListener {
                if (BaseActivity.tvResponse?.disclaimerApp?.isForceApproved == true) {
                    // moveTaskToBack keeps this activity alive, so the disclaimer is still waiting
                    // when the user returns to the app.
                    moveTaskToBack(true)
                } else {
                    finish()
                }
            }
        }

    }

    override fun onBackPressed() {
        // Back is ignored while approval is forced
        if (BaseActivity.tvResponse?.disclaimerApp?.isForceApproved == true) {

        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val REQUEST_RESULT_DISCLAIMER = 999;
    }
}
