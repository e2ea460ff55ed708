/*
 * Asks whether to send a stream to an external cast app and, on yes, launches that app with it.
 * onCreate reads the title, the raw stream URL and an encode tag from intent extras. The yes
 * button passes these to Utils.updateStreamUrl, whose callback delivers the final URL to
 * webVideoCastPlayUri. That method builds an ACTION_VIEW intent with a video MIME type, the title
 * and optional User-Agent and Referer headers from the chromecastSupport settings. It targets the
 * package named in those settings.
 */
package com.torridex.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.callback.CallbackManagerListener
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.models.TVSettings
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import org.json.JSONObject

class ChromecastVideoDialog : BaseAdActivity() {
    var binding: DialogImageTextBinding? = null
    private val streamUrl: String = ""
    var streamTitle: String? = ""
    private var unencodedStreamUrl: String? = ""
    private var encodeTag: String? = ""

    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun bannerContainer(): FrameLayout? {
        return null
    }

    override val adSetting: TVSettings?
        get() = BaseActivity.tvResponse

    override val adSettingJson: JSONObject?
        get() = BaseActivity.tvObject

    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this).toInt()
    }

    override fun OnConnected() {}
    override fun OnDisConnected() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogImageTextBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        setContentView(binding?.root)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        // The interstitial runs only on first creation, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            showIntraAds { }
        }
        streamTitle = intent.getStringExtra(
            EXTRA_STREAM_TITLE
        )
        unencodedStreamUrl = intent.getStringExtra(
            EXTRA_WITHOUT_STREAM_ENCODE_URL
        )
        encodeTag = intent.getStringExtra(
            EXTRA_ENCODE_TAG
        )

        binding?.let {
            it.rlBannerContainer.visibility = View.GONE
            it.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_cast_black_24dp))
            it.txtTitle.text = adSetting?.chromecastSupport?.castTitle
            it.txtTitle.isSelected = true
            it.txtDescription.text = "Do you want to chromecast \"$streamTitle\" video?"
            it.btnYes.setOnClickListener {
                // The raw URL goes through Utils.updateStreamUrl with the encode tag, which is
                // empty when the extra is missing. The cast app starts only inside
                // updatedStreamUrlReady, so nothing launches until the updated URL is delivered.
                Utils.updateStreamUrl(
                    this@ChromecastVideoDialog,
                    unencodedStreamUrl,
                    streamTitle,
                    "",
                    encodeTag ?: "",
                    true,
                    object : CallbackManagerListener {
                        // This dialog needs no setup step, so the callback does nothing.
                        override fun setupApp() {}
                        override fun updatedStreamUrlReady(updatedStreamUrl: String) {
                            webVideoCastPlayUri(
                                this@ChromecastVideoDialog,
                                streamTitle,
                                updatedStreamUrl
                            )
                        }
                    }
                )
            }
            it.btnNo.setOnClickListener { finish() }
        }
    }

    private fun webVideoCastPlayUri(context: Context, title: String?, uri: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val extras = Bundle().apply {
                putString("title", title)
                putBoolean("secure_uri", true)
            }
            // The cast app reads its headers from one array of name/value pairs in turn. A header
            // is added only when the settings give a non-empty value.
            if (
                !adSetting?.chromecastSupport?.castAgent.isNullOrEmpty()) {
                // This is the first header, so the array is created fresh here.
                extras.putStringArray(
                    "headers",
                    arrayOf("User-Agent", adSetting?.chromecastSupport?.castAgent ?: "")
                )
            }
            if (
                !adSetting?.chromecastSupport?.castReferer.isNullOrEmpty()) {
                // Appending keeps any User-Agent pair already present. With both settings set, the
                // array is User-Agent, agent, Referer, referer. With only a referer, it holds just
                // that pair.
                extras.putStringArray(
                    "headers",
                    (extras.getStringArray("headers") ?: arrayOf()) +
                            arrayOf("Referer", adSetting?.chromecastSupport?.castReferer ?: "")
                )
            }

            intent.setDataAndType(Uri.parse(uri), "video/*")
            intent.putExtras(extras)
            // A non-null package restricts the intent to that app. If the app is not installed,
            // startActivity throws ActivityNotFoundException.
            intent.setPackage(adSetting?.chromecastSupport?.castPackageName)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no activity matches, a long toast reports the exception instead of letting it
            // propagate.
            Toast.makeText(this, "ActivityNotFoundException : " + e.cause, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        const val EXTRA_STREAM_TITLE = "stream_title"
        const val EXTRA_ENCODE_TAG = "encode_tag"
        const val EXTRA_WITHOUT_STREAM_ENCODE_URL = "without_encode_stream_url"
    }
}
