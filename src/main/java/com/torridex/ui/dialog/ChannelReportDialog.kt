/*
 * Shows a dialog-styled activity that offers to report a stream by email. The launching code
 * passes the stream title and URL as intent extras. onCreate reads them and wires the buttons. A
 * yes tap builds a mailto URI whose recipients come from the shared settings, which preference
 * values may replace. The mail body holds a push subscription token, device and build fields, the
 * stream details and the first saved playlist URL. It is then handed to whichever app handles
 * ACTION_SENDTO. The ad and settings hooks read the static settings held on BaseActivity.
 */
package com.torridex.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.DialogImageTextBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.models.channels.IPTVModel
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import org.json.JSONObject

class ChannelReportDialog : BaseAdActivity() {
    var binding: DialogImageTextBinding? = null
    var streamTitle: String? = null
    var streamUrl: String? = null

    /**
     * Returning null for both containers gives the base class no place for native or banner ads in
     * this dialog.
     */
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
        // Window features must be requested before setContentView adds content, or Android throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(R.color.transparent)
        setContentView(binding?.root)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        // The interstitial runs only on first creation, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            showIntraAds { }
        }
        streamTitle = intent.getStringExtra(EXTRA_STREAM_TITLE)
        streamUrl = intent.getStringExtra(EXTRA_STREAM_URL)

        binding?.let {
            it.rlBannerContainer.visibility = View.GONE
            it.imgIcon.setImageDrawable(getDrawable(R.drawable.ic_message_black_24dp))
            it.txtTitle.text = adSetting?.channelReportSupport?.channelReportTitle
            it.txtTitle.isSelected = true
            it.txtDescription.text = "Do you want to write about \"$streamTitle\"?"
            it.btnYes.setOnClickListener {
                sendFeedback()
            }
            it.btnNo.setOnClickListener { finish() }
        }
    }

    private fun sendFeedback() {
        var mailId = adSetting?.channelReportSupport?.emailId
        var mailCC = adSetting?.channelReportSupport?.ccEmailId
        // Stored addresses take precedence when the settings provide both
        if (!mailId.equals("", ignoreCase = true) && !mailCC.equals("", ignoreCase = true)) {
            // The settings values act as defaults when these preference keys are absent. If either
            // settings value is empty, both settings values are used unchanged.
            mailId = SharedPreferenceManager.getString("channel_report_email_id", mailId ?: "")
            mailCC = SharedPreferenceManager.getString("channel_report_cc_email_id", mailCC ?: "")
        }
        // Only the first element is read later. If reading the push token throws, a dash is sent
        // instead.
        val myId = try {
            arrayOf(
                OneSignal.getUser().pushSubscription.token
            )
        } catch (e: Exception) {
            arrayOf("-")
        }

        val gson = Gson()
        // The saved playlists are a JSON list stored under iptv_list. An empty string means
        // nothing is saved and gives an empty list.
        val json = SharedPreferenceManager.getString("iptv_list", "")
        val iptvModels = if (!json.equals("", ignoreCase = true)) {
            val type = object : TypeToken<List<IPTVModel>?>() {}.type
            gson.fromJson<List<IPTVModel>>(json, type) as ArrayList<IPTVModel>?
        } else {
            ArrayList()
        }
        // Only the first saved playlist is reported. With no saved playlists, the body says
        // Direct.
        val playlistPath = if (!iptvModels.isNullOrEmpty()) iptvModels[0].playlist_Url else "Direct"
        val data = StringBuilder()
        // trimIndent strips the shared leading indentation, so the mail lines start flush left.
        data.append(
            """
                    Please don't change Your ID.
                    
                    MY ID : ${myId[0]}
                    
                    Manufacturer : ${Build.MANUFACTURER}
                    Brand : ${Build.BRAND}
                    Model : ${Build.MODEL}
                    Android Version: ${Build.VERSION.RELEASE}
                    Api Level : ${Build.VERSION.SDK_INT}
                    App Version : ${Utils.getAppVersionCode(this)}
                    
                    Title : "$streamTitle"
                    Channel : $streamUrl
                    Playlist : $playlistPath
                    
                    Write Us : 
                    """.trimIndent()
        )
        // Uri.encode percent-encodes the subject and body so spaces, quotes and newlines survive
        // inside the URI. The addresses are inserted as they are.
        val uriText = "mailto:$mailId" +
                "?cc=$mailCC" +
                "&subject=" + Uri.encode("Channel Report : $packageName" + ", App Version : ${getVersionInfo()}") +
                "&body=" + Uri.encode(data.toString())
        val uri = Uri.parse(uriText)
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = uri
        // If no app handles the intent, the exception is swallowed and the dialog stays open.
        try {
            startActivity(sendIntent)
        } catch (ignore: ActivityNotFoundException) {
        }
    }

    /**
     * Reads the versionName of this app's own package. If the package lookup fails, it returns an
     * empty string.
     */
    private fun getVersionInfo(): String {
        var versionInfo = ""
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            versionInfo = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionInfo
    }

    /**
     * Extra keys the launching code must use for the title and URL read in onCreate.
     */
    companion object {
        const val EXTRA_STREAM_TITLE = "stream_title"
        const val EXTRA_STREAM_URL = "stream_url"
    }
}
