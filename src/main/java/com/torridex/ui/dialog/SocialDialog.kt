/*
 * Shows a social-links dialog whose title, message and button set come from the socialSupport
 * section of the remote settings. Each network button is wired to a Utils helper that takes no
 * arguments. It is hidden when its configured URL is null or empty. Facebook and LinkedIn stay
 * visible when either the profile URL or the page URL is set. Close simply finishes the activity.
 */
package com.torridex.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout

import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogSocialBinding
import com.torridex.models.TVSettings
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import org.json.JSONObject

class SocialDialog: BaseAdActivity() {

    var bind: DialogSocialBinding? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogSocialBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        val bind = this.bind ?: return
        setContentView(bind.root)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)

        // A missing settings object or section yields null here, which leaves the title and
        // message empty.
        bind.txtTitle.text = adSetting?.socialSupport?.socialTitle
        bind.txtDescription.text = adSetting?.socialSupport?.socialMessage
        bind.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_thumb_up_black_24dp))

        // Listeners are attached before the visibility checks, so a hidden button still holds a
        // handler it can never receive.
        bind.btnFacebook.setOnClickListener {
            Utils.goFacebook()
        }
        // Hidden only when both URLs are missing. For example, an empty facebookUrl with a set
        // facebookPageUrl keeps the button.
        if (adSetting?.socialSupport?.facebookUrl.isNullOrEmpty() && adSetting?.socialSupport?.facebookPageUrl.isNullOrEmpty()) {
            bind.btnFacebook.visibility = View.GONE
        }

        bind.btnInstagram.setOnClickListener {
            Utils.goInstagram()
        }
        // When adSetting is null the safe call yields null and isNullOrEmpty returns true. Every
        // network button is therefore hidden until the settings are loaded.
        if (adSetting?.socialSupport?.instagramUrl.isNullOrEmpty()) {
            bind.btnInstagram.visibility = View.GONE
        }

        bind.btnTwitter.setOnClickListener {
            Utils.goTwitter()
        }
        if (adSetting?.socialSupport?.twitterUrl.isNullOrEmpty()) {
            bind.btnTwitter.visibility = View.GONE
        }

        bind.btnGooglePlus.setOnClickListener {
            Utils.goGoogle()
        }
        if (adSetting?.socialSupport?.googlePlusUrl.isNullOrEmpty()) {
            bind.btnGooglePlus.visibility = View.GONE
        }

        bind.btnYoutube.setOnClickListener {
            Utils.goYoutube()
        }
        if (adSetting?.socialSupport?.youtubeUrl.isNullOrEmpty()) {
            bind.btnYoutube.visibility = View.GONE
        }

        bind.btnLinkedIn.setOnClickListener {
            Utils.goLinkedin()
        }
        // Same two-URL rule as Facebook: the page URL alone is enough to keep the button.
        if (adSetting?.socialSupport?.linkedinUrl.isNullOrEmpty() && adSetting?.socialSupport?.linkedinPageUrl.isNullOrEmpty()) {
            bind.btnLinkedIn.visibility = View.GONE
        }

        bind.btnNo.setOnClickListener{
            finish()
        }

    }

    /**
     * Re-read from BaseActivity's static field on every access, so the visibility checks above see
     * whatever was loaded before onCreate ran.
     */
    override val adSetting: TVSettings? get() {
        return BaseActivity.tvResponse
    }
    override val adSettingJson: JSONObject? get() {
        return BaseActivity.tvObject
    }

    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    /**
     * Connectivity changes need no handling in this dialog.
     */
    override fun OnConnected() {

    }

    override fun OnDisConnected() {
        
    }

    /**
     * Returning null supplies no banner or native ad slot for this dialog.
     */
    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }
}
