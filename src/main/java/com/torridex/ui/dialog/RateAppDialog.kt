/*
 * Shows a rate-the-app prompt as a borderless activity dialog. The title comes from the app name
 * and the message from the remotely loaded rate settings, with the logo as the image and the
 * progress view hidden. Yes opens the configured rating URL through ACTION_VIEW, and No closes the
 * dialog. Settings come from the static tvResponse on BaseActivity through the adSetting getter.
 */
package com.torridex.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout

import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogRateusBinding
import com.torridex.models.TVSettings
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import org.json.JSONObject

class RateAppDialog: BaseAdActivity() {

    var bind: DialogRateusBinding? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogRateusBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        val bind = this.bind ?: return
        setContentView(bind.root)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)

        // Hidden at once because the image is a local drawable that is set immediately below.
        bind.prgBanner.visibility = View.GONE
        bind.txtTitle.text = resources.getText(R.string.app_name)
        // If the settings or their rateApp section are not loaded yet, this becomes null and the
        // TextView shows no text.
        bind.txtDescription.text =  adSetting?.rateApp?.rateMessage
        // Selection is the state a marquee ellipsis needs in order to scroll a title too long for
        // its view.
        bind.txtTitle.isSelected = true
        bind.imgBanner.setImageDrawable(getDrawable(R.drawable.ic_logo))

        bind.btnYes.setOnClickListener{
            // Read at click time, so the URL reflects settings loaded after the dialog opened.
            // Without a URL yet, the tap does nothing.
            val url: String = adSetting?.rateApp?.rateAppUrl ?: return@setOnClickListener
            val i: Intent = Intent(Intent.ACTION_VIEW)
            i.setData(Uri.parse(url))
            // The dialog stays open after the link is launched, or when no app can open it.
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
            }
        }
        bind.btnNo.setOnClickListener{
            finish()
        }

    }

    override fun onResume() {
        // Only delegates to the base class.
        super.onResume()
    }

    /**
     * Re-read from BaseActivity's static field on every access, so later loads of the settings
     * become visible here.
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
}
