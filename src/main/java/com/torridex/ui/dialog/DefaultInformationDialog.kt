/*
 * An activity styled as a dialog that shows a title, a message and an optional icon, all taken
 * from intent extras, with one "Okay" button that closes it. onCreate reads the "title",
 * "drawable" and "message" extras into the fields, then fills the binding. The ad hooks offer no
 * banner or native container. They take their settings from BaseActivity's shared static
 * tvResponse and tvObject.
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
import com.torridex.databinding.DialogExitBinding
import com.torridex.models.TVSettings
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import org.json.JSONObject

class DefaultInformationDialog : BaseAdActivity() {
    var bind: DialogExitBinding? = null
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title = ""
    var customDrawable = ""
    var message = ""

    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogExitBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A missing extra becomes an empty string, so a field is never null and its view shows
        // blank text.
        title = intent?.getStringExtra("title") ?: ""
        customDrawable = intent?.getStringExtra("drawable") ?: ""
        message = intent?.getStringExtra("message") ?: ""
        window.setBackgroundDrawableResource(R.color.transparent)
        bind?.let {
            setContentView(it.root)
            HandleAppCrash.deploy(this@DefaultInformationDialog, CrashReportActivity::class.java)

            it.txtTitle.text = title
            it.txtDescription.text = message

            // Only the keys "remove_ads", "other_player" and "chrome_cast" choose an icon. Any
            // other value, including the empty default, leaves the image the layout already has.
            if (customDrawable == "remove_ads") {
                it.imgIcon.setImageDrawable(getDrawable(R.drawable.remove_ads))
            } else {
                if (customDrawable == "other_player") {
                    it.imgIcon.setImageDrawable(getDrawable(R.drawable.other_player))
                } else {
                    if (customDrawable == "chrome_cast") {
                        it.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_cast_black_24dp))
                    }
                }
            }
            // The share panel is hidden so that only the title, text, icon and a single button are
            // shown.
            it.llSharePanel.visibility = View.GONE

            it.btnYes.text = ("Okay")
            // With No hidden, the relabelled Yes button is the only button on screen, and it
            // simply finishes the activity.
            it.btnNo.visibility = View.GONE
            it.btnYes.setOnClickListener {
                finish()
            }

            it.btnNo.setOnClickListener {
                finish()
            }
        }
    }

    override val adSetting: TVSettings? get() {
        return BaseActivity.tvResponse
    }

    override val adSettingJson: JSONObject? get() {
        return BaseActivity.tvObject
    }

    /**
     * This gives the ad base class this app's version code, converted with toInt.
     */
    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    /**
     * Both connection callbacks are empty, so connectivity changes do not affect this screen.
     */
    override fun OnConnected() {
    }

    override fun OnDisConnected() {

    }
}
