/*
 * An activity shown as a dialog that displays the app's about title and message, taken from the
 * settings held statically on BaseActivity. It reuses the image-and-text dialog layout, hides the
 * confirm button and the banner area, and leaves a single close button that finishes the activity.
 * The BaseAdActivity hooks are answered with no ad containers and the shared settings objects.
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
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.models.TVSettings
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import org.json.JSONObject

class AboutDialog : BaseAdActivity() {
    var binding: DialogImageTextBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogImageTextBinding.inflate(layoutInflater)
        // Window features must be requested before setContentView, so this has to stay ahead of
        // the call inside the let block.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        binding?.let {
            setContentView(it.root)
            HandleAppCrash.deploy(this, CrashReportActivity::class.java)
            // On recreation with saved state, showIntraAds is not called again, so a rotation does
            // not repeat it.
            if (savedInstanceState == null) {
                showIntraAds {

                }
            }

            it.btnYes.visibility = View.GONE
            it.btnNo.text = getString(R.string.close)
            it.rlBannerContainer.visibility = View.GONE
            it.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_info_outline_black_24dp))
            // Both texts come from adSetting, which reads BaseActivity.tvResponse; if that or
            // aboutApp is null, the views receive null and show no text.
            it.txtTitle.text = adSetting?.aboutApp?.aboutTitle
            it.txtTitle.isSelected = true
            it.txtDescription.text = adSetting?.aboutApp?.aboutMessage

            it.btnNo.setOnClickListener {
                finish()
            }
        }
    }


    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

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
}
