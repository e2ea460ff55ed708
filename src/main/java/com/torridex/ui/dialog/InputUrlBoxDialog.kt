/*
 * Shows a borderless, title-less activity dialog that collects a playlist name and URL and hands
 * the result back to the caller as an IPTVModel. The EXTRA_MODE extra picks the layout. In web
 * mode the URL field is editable and checked against Patterns.WEB_URL. In local mode the field is
 * disabled and filled only from a file picker whose result arrives in onActivityResult. On confirm
 * the model is built, put under EXTRA_IPTV_MODEL and returned with RESULT_OK. Ad settings are read
 * from the static tvResponse and tvObject on BaseActivity.
 */
package com.torridex.ui.dialog

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import android.widget.FrameLayout

import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogInputurlboxBinding
import com.torridex.models.TVSettings
import com.torridex.models.channels.IPTVModel
import com.torridex.provider.ipaulpro.afilechooser.utils.FileUtils
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import java.util.Date
import java.util.regex.Matcher

import org.json.JSONObject

class InputUrlBoxDialog: BaseAdActivity() {

    companion object {
        const val EXTRA_IPTV_MODEL = "iptv_model"
        const val EXTRA_MODE = "mode"
        const val WEB = "web"
        val LOCAL = "local"
        private const val PICK_FILE_REQUEST = 11
    }
    var bind: DialogInputurlboxBinding? = null

    /**
     * Stays "" when no EXTRA_MODE is passed. The UI then takes the web layout, but on confirm
     * neither WEB nor LOCAL matches, so a non-empty URL closes nothing.
     */
    var currentMode: String? = ""

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = DialogInputurlboxBinding.inflate(layoutInflater)
        // Must run before setContentView on the following lines, or the platform rejects the
        // window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        // Shadows the nullable property with a non-null local, so every listener below captures a
        // binding that cannot be null.
        val bind = this.bind ?: return
        setContentView(bind.root)

        HandleAppCrash.deploy(this, CrashReportActivity::class.java)

        // The interstitial is requested only on first creation; after a recreation such as a
        // rotation, savedInstanceState is non-null and no ad is requested.
        if (savedInstanceState == null) {
            showIntraAds {

            }
        }
        if (intent.hasExtra(EXTRA_MODE)) {
            currentMode = intent.getStringExtra(EXTRA_MODE)
        }

        bind.txtInputLayoutUrl.isErrorEnabled = false
        // The comparison ignores case, so "LOCAL" and "local" both pick the picker layout.
        if (currentMode.equals(LOCAL, ignoreCase = true)) {
            bind.btnFileChooser.visibility = View.VISIBLE
            bind.etPlaylistURL.isEnabled = false
            bind.etPlaylistName.requestFocus()
        } else {
            bind.btnFileChooser.visibility = View.GONE
            bind.etPlaylistURL.isEnabled = true
            bind.etPlaylistURL.requestFocus()
        }

        bind.btnFileChooser.setOnClickListener {
                // The chooser's result returns through onActivityResult under PICK_FILE_REQUEST.
                // If no app can handle it, the exception is swallowed and the tap has no effect.
                val getContentIntent: Intent = FileUtils.createGetContentIntent()

                val intent: Intent = Intent.createChooser(getContentIntent, "Select a File to Upload")
                try {
                    startActivityForResult(intent, PICK_FILE_REQUEST)
                } catch (ex: ActivityNotFoundException) {
                }
            }


        bind.btnYes.setOnClickListener(View.OnClickListener {
            // This trim removes every character up to and including space, so a field holding only
            // tabs or spaces counts as empty.
            if (bind.etPlaylistURL.getText().toString().trim { it <= ' ' }.equals("", ignoreCase = true)) {
                bind.txtInputLayoutUrl.isErrorEnabled = true
                bind.txtInputLayoutUrl.error = "URL must not be empty."
                try {
                    val clipboard: ClipboardManager? =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    // Creates an empty text clip to clear the clipboard
                    if (clipboard != null) {
                        val clip: ClipData = ClipData.newPlainText("text", null)

                        // Set the clipboard's primary clip.
                        clipboard.setPrimaryClip(clip)
                    }
                } catch (ex: Exception) {
                }
            } else if (currentMode.equals(WEB, ignoreCase = true) || currentMode.equals(LOCAL, ignoreCase = true)) {
                // matches() must cover the whole trimmed string, so trailing text after a valid
                // URL is rejected. A LOCAL file's URI comes from the picker and is not checked.
                val urlMatcher: Matcher =
                    Patterns.WEB_URL.matcher(bind.etPlaylistURL.getText().toString().trim { it <= ' ' })
                if (currentMode.equals(WEB, ignoreCase = true) && !urlMatcher.matches()) {
                    bind.txtInputLayoutUrl.isErrorEnabled = true
                    bind.txtInputLayoutUrl.error = "Invalid URL"
                    return@OnClickListener
                }
                bind.txtInputLayoutUrl.isErrorEnabled = false
                bind.txtInputLayoutUrl.error = ""
                val model: IPTVModel = IPTVModel()
                model.isImportant = false
                model.playlist_Name = if (bind.etPlaylistName.getText().toString().equals(
                        "",
                        ignoreCase = true
                    )
                ) URLUtil.guessFileName(
                    bind.etPlaylistURL.getText().toString().trim { it <= ' ' },
                    null,
                    null
                ) else bind.etPlaylistName.getText().toString()
                model.playlist_Url = bind.etPlaylistURL.getText().toString().trim { it <= ' ' }

                // Creation time in milliseconds since the epoch.
                model.timestamp = Date().time
                model.color = Utils.getRandomMaterialColor(this, "400")

                val returnIntent: Intent = Intent()

                // The caller reads the model back under this key after receiving RESULT_OK.
                returnIntent.putExtra(EXTRA_IPTV_MODEL, model)
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        })

        bind.btnNo.setOnClickListener{
            // Finishing without setResult gives the caller RESULT_CANCELED.
            finish()
        }
    }

    /**
     * Only the file-picker request is handled. A null data intent, such as when the picker is
     * backed out of, leaves the URL field untouched.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PICK_FILE_REQUEST -> {
                if (data == null) {
                    return
                }
                val uri: Uri? = data.data
                try {
                    // getPath runs before setText, so if it throws, the field keeps its previous
                    // text and the error is swallowed.
                    FileUtils.getPath(this, uri)
                    bind?.etPlaylistURL?.setText(uri.toString().trim { it <= ' ' })
                } catch (ex: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Re-read from BaseActivity's static field on each access, so it is null until those settings
     * are loaded elsewhere.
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
