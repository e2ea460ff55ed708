/*
 * Shows a quit confirmation as a dialog-styled activity with no title bar and a transparent
 * window, with its title and message taken from the shared settings in BaseActivity.tvResponse. On
 * first creation it also calls the base class's showIntraAds. Settings decide which of four
 * optional buttons are shown: social, share, rate and more apps. The whole share panel is hidden
 * once all four are gone. Yes ends the process, No closes only this screen, and the back key does
 * nothing.
 */
package com.torridex.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogExitBinding
import com.torridex.models.TVSettings
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import org.json.JSONObject

class ExitDialog : BaseAdActivity() {

    var bind: DialogExitBinding? = null

    /**
     * Read from the shared static on every access, so a null response hides all four optional
     * buttons: the social check sees only null links, the other three flags are not true, so the
     * panel goes too.
     */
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

    /**
     * Neither a banner nor a native slot is handed to the base class.
     */
    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogExitBinding.inflate(layoutInflater)
        // Must run before setContentView, because Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        bind?.let { binding ->
            setContentView(binding.root)
            HandleAppCrash.deploy(this, CrashReportActivity::class.java)
            // A saved state exists only when the activity is recreated, for example after
            // rotation, so the ad call runs once per real opening.
            if (savedInstanceState == null)
                showIntraAds {}

            binding.txtTitle.text = adSetting?.exitDialog?.exitTitle
            binding.txtDescription.text = adSetting?.exitDialog?.exitMessage
            binding.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_close_white_24dp))

            // Social button needs at least one link and social support switched on
            if (adSetting?.socialSupport?.linkedinPageUrl.isNullOrEmpty() && adSetting?.socialSupport?.linkedinUrl.isNullOrEmpty()
                && adSetting?.socialSupport?.facebookPageUrl.isNullOrEmpty() && adSetting?.socialSupport?.facebookUrl.isNullOrEmpty()
                && adSetting?.socialSupport?.instagramUrl.isNullOrEmpty() && adSetting?.socialSupport?.googlePlusUrl.isNullOrEmpty()
                && adSetting?.socialSupport?.twitterUrl.isNullOrEmpty() && adSetting?.socialSupport?.youtubeUrl.isNullOrEmpty()
            ) {
                binding.btnSocial.visibility = View.GONE
            } else {
                // Even with links present, the button stays only when isSocial is exactly true, so
                // a null flag counts as off.
                if (adSetting?.socialSupport?.isSocial != true) {
                    binding.btnSocial.visibility = View.GONE
                }
            }
            // Sharing needs both the flag and a non-empty message.
            if (adSetting?.shareApp?.isShareApp == true) {
                if (adSetting?.shareApp?.shareMessage.isNullOrEmpty()) {
                    binding.btnShare.visibility = View.GONE
                }
            } else {
                binding.btnShare.visibility = View.GONE
            }
            if (adSetting?.rateApp?.isRateApp == true) {
                // Either a package id or a rate URL is enough to keep the button.
                if (adSetting?.rateApp?.packageId.isNullOrEmpty() && adSetting?.rateApp?.rateAppUrl.isNullOrEmpty()) {
                    binding.btnRate.visibility = View.GONE
                }
            } else {
                binding.btnRate.visibility = View.GONE
            }
            if (adSetting?.moreApp?.isMoreApp == true) {
                // Either a developer id or a more-apps URL keeps the button.
                if (adSetting?.moreApp?.developerId.isNullOrEmpty() && adSetting?.moreApp?.moreAppUrl.isNullOrEmpty()) {
                    binding.btnMoreApps.visibility = View.GONE
                }
            } else {
                binding.btnMoreApps.visibility = View.GONE
            }
            // For example, if only rate survives, the panel stays visible with that single button.
            if (binding.btnSocial.visibility == View.GONE && binding.btnShare.visibility == View.GONE && binding.btnRate.visibility == View.GONE && binding.btnMoreApps.visibility == View.GONE)
                binding.llSharePanel.visibility = View.GONE

            binding.btnSocial.setOnClickListener {
                startActivity(Intent(this, SocialDialog::class.java))
            }

            binding.btnRate.setOnClickListener {
                startActivity(Intent(this, RateAppDialog::class.java))
            }

            binding.btnMoreApps.setOnClickListener {
                Utils.moreApps(this)
            }

            binding.btnShare.setOnClickListener {
                Utils.shareApp(this)
            }
            binding.btnYes.setOnClickListener {
                // Ends the whole process at once, so every activity of the app closes, not just
                // this dialog.
                System.exit(0)
            }

            binding.btnNo.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Swallowing back forces the user to pick Yes or No.
     */
    override fun onBackPressed() {}
}
