/*
 * Fills an image-and-text dialog layout from the serialized model extra, and uses a default model
 * when that extra is missing. The banner is hidden along with its spinner when it has no URL.
 * Otherwise Picasso loads it, hides the spinner on success and hides both on failure. The
 * thumbnail loads only when it has a URL. An intra ad shows on first creation only, and this
 * screen offers no banner or native slot.
 */
package com.torridex.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.models.TVSettings
import com.torridex.models.dialog.WebAndVideoAdsModel
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import org.json.JSONObject

/**
 * Shows a "web_and_video" tile: its banner, thumbnail, title and description; GO opens its website
 * in the system browser or in BrowserActivity, as the model says.
 */
class WebAndVideoAdsDialog : BaseAdActivity() {
    companion object {
        const val EXTRA_MODEL = "extra_model"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogImageTextBinding.inflate(layoutInflater)
        // Must precede setContentView; inflating the binding first is fine.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        setContentView(binding.root)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        if (savedInstanceState == null) {
            // The empty completion means nothing here waits for the ad.
            showIntraAds {}
        }
        // A missing extra gives null from the cast, which the elvis replaces with a default model.
        val model = intent.getSerializableExtra(EXTRA_MODEL) as WebAndVideoAdsModel? ?: WebAndVideoAdsModel()

        if (model.banner_url.isEmpty()) {
            binding.imgBanner.visibility = View.GONE
            binding.prgBanner.visibility = View.GONE
        } else {
            // Both callbacks hide the spinner, so it never keeps spinning after the load ends.
            Picasso.get().load(model.banner_url).into(binding.imgBanner, object : Callback {
                override fun onSuccess() {
                    binding.prgBanner.visibility = View.GONE
                }

                override fun onError(e: Exception) {
                    binding.imgBanner.visibility = View.GONE
                    binding.prgBanner.visibility = View.GONE
                }
            })
        }
        if (model.thumb_url.isNotEmpty()) {
            Picasso.get().load(model.thumb_url).into(binding.imgIcon)
        }
        binding.txtTitle.text = model.full_title
        binding.txtDescription.text = model.description
        // Only two buttons are used: CLOSE and GO.
        binding.btnNeutral.visibility = View.GONE
        binding.btnNo.text = "CLOSE"
        binding.btnYes.text = "GO"
        binding.btnYes.setOnClickListener {
            // True sends the URL to any app that handles ACTION_VIEW; false keeps it inside the
            // app's BrowserActivity as intent data. The dialog stays open after GO, and only CLOSE
            // finishes it.
            if (model.is_system_browser) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(model.website_url)))
            } else {
                startActivity(Intent(this, BrowserActivity::class.java).setData(Uri.parse(model.website_url)))
            }
        }
        binding.btnNo.setOnClickListener { finish() }
    }

    /**
     * No ad containers on this dialog, so the base class shows neither a banner nor a native ad.
     */
    override fun bannerContainer(): FrameLayout? = null
    override fun nativeContainer(): FrameLayout? = null
    override val adSetting: TVSettings? get() = BaseActivity.tvResponse
    override val adSettingJson: JSONObject? get() = BaseActivity.tvObject
    override fun curAppVersionCode(): Int = Utils.getAppVersionCode(this).toInt()
    override fun OnConnected() {}
    override fun OnDisConnected() {}
}
