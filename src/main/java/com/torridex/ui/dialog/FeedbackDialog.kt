/*
 * Asks the user whether to send feedback and, on Yes, opens an email app with a prepared message
 * before closing. The texts and addresses come from feedbackSupport in the shared
 * BaseActivity.tvResponse settings. sendFeedback can swap the configured addresses for values
 * saved under two preference keys. It builds a mailto URI whose body carries the push subscription
 * token and device and build details, then fires an ACTION_SENDTO intent.
 */
package com.torridex.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.onesignal.OneSignal
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import org.json.JSONObject

class FeedbackDialog : BaseAdActivity() {

    var bind: DialogImageTextBinding? = null

    override val adSetting: TVSettings?
        get() = BaseActivity.tvResponse

    override val adSettingJson: JSONObject?
        get() = BaseActivity.tvObject

    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    override fun OnConnected() {

    }

    override fun OnDisConnected() {

    }

    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogImageTextBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        bind?.let { binding ->
            setContentView(binding.root)
            HandleAppCrash.deploy(this, CrashReportActivity::class.java)
            if (savedInstanceState == null)
                showIntraAds {}
            // This screen supplies no banner, so its container is hidden.
            binding.rlBannerContainer.visibility = View.GONE
            binding.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_email_black_24dp))
            binding.txtTitle.text = adSetting?.feedbackSupport?.feedbackTitle
            binding.txtTitle.isSelected = true
            binding.txtDescription.text = adSetting?.feedbackSupport?.feedbackMessage

            binding.btnYes.setOnClickListener {
                // The email intent is started before finish, so the mail app opens while this
                // dialog closes.
                sendFeedback()
                finish()
            }
            binding.btnNo.setOnClickListener {
                finish()
            }
        }
    }

    private fun sendFeedback() {
        var ccEmailId = adSetting?.feedbackSupport?.ccEmailId
        var emailId = adSetting?.feedbackSupport?.emailId
        // Kotlin's nullable equals returns false for null against an empty string, so the saved
        // preference values replace the configured ones when both configured values are null or
        // non-empty. The configured value, or an empty string, is the fallback.
        if (!emailId.equals("", ignoreCase = true) && !ccEmailId.equals("", ignoreCase = true)) {
            emailId = SharedPreferenceManager.getString("feedback_email_id", emailId ?: "")
            ccEmailId = SharedPreferenceManager.getString("feedback_cc_email_id", ccEmailId ?: "")
        }

        // Any exception while reading the token is caught and replaced with "-", so the body can
        // still be built. A null token appears as the text "null" in the template.
        val myId: Array<String?> = try {
            arrayOf<String?>(OneSignal.User.pushSubscription.token)
        } catch (_: Exception) {
            arrayOf("-")
        }

        // The addresses are inserted as they are, while the subject and body are percent-encoded
        // so spaces and line breaks survive inside the URI.
        val uriText = ("mailto:" + emailId +
                "?cc=" + ccEmailId +
                "&subject=" + Uri.encode(adSetting?.feedbackSupport?.emailSubject) +
                "&body=" + Uri.encode(
            """
    Please don't change Your ID.
    
    MY ID : ${myId[0]}
    
    Manufacturer : ${Build.MANUFACTURER}
    Brand : ${Build.BRAND}
    Model : ${Build.MODEL}
    Android Version: ${Build.VERSION.RELEASE}
    Api Level : ${Build.VERSION.SDK_INT}
    App Version : ${Utils.getAppVersionCode(this@FeedbackDialog)}
    
    ${adSetting?.feedbackSupport?.emailMessage}
    """.trimIndent()
        ))
        // SENDTO with a mailto URI limits the choice to apps that handle email.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(uriText)

        // With no email app installed, the exception is dropped and nothing is shown, but the
        // caller still finishes the dialog.
        try {
            startActivity(emailIntent)
        } catch (ex: ActivityNotFoundException) {
        }
    }

}
