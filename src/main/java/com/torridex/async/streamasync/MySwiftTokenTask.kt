/*
 * Fetches a token JSON string, copies its credential fields into the shared
 * BaseActivity.tvResponse live-stream settings, then resolves a stream URL and hands it to the
 * Swift player. The three phases follow async-task order: onPreExecute shows a non-cancelable
 * progress dialog, doInBackground does the blocking fetch, and onPostExecute parses the result and
 * picks the next step. The dialog is passed on to the player or to MyTaskSwiftURLUpdate, and is
 * dismissed here only on a null result or a thrown error. With a swiftId, the URL comes from
 * cached swift_Data when present, otherwise from a chained MyTaskSwiftURLUpdate.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.torridex.R
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils

import org.json.JSONObject

class MySwiftTokenTask {

    /**
     * Public so it can be handed downstream; stays null when no context was given.
     */
    var pDialog: CustomProgressDialog? = null
    private var mContext: Context? = null

    private var swiftId: Int? = null
    private var streamUrl: String? = null
    private var streamTitle: String? = null
    private var thumbUrl: String? = null

    /**
     * With this constructor mContext stays null, so no dialog is created and no player is opened.
     */
    constructor()
    constructor(mContext: Context?, swiftId: Int?, streamUrl: String?, streamTitle: String?, thumbUrl: String?) {
        this.mContext = mContext
        this.swiftId = swiftId
        this.thumbUrl = thumbUrl
        this.streamUrl = streamUrl
        this.streamTitle = streamTitle
    }

    fun onPreExecute() {

        // Every later dialog call is null-safe, so a missing context just skips the dialog.
        pDialog = mContext?.let { CustomProgressDialog(it, R.style.MyProgressStyle) }
        pDialog?.setMessage("Preparing Live Stream...!")
        pDialog?.setCancelable(false)
        // A RuntimeException from show is printed and swallowed, so the fetch still goes ahead
        // without a visible dialog.
        try{
            pDialog?.show()
        }catch (ex: RuntimeException){
            ex.printStackTrace()
        }

    }

    /**
     * Only params[0] is used; a null first argument throws here.
     */
    fun doInBackground(vararg params: String?): String {
        return JsonUtils.getJSONSwiftTokenString(params[0]!!)
    }

    fun onPostExecute(result: String?) {
        if (result != null) {
            try {
                // The raw string is stored before parsing, so it is kept even if parsing below
                // fails.
                BaseActivity.tvResponse?.liveStreamSettings?.swift_TokenData = result
                val response = JSONObject(result)
                val tokenData = response.getJSONArray("DATA")

                val count = tokenData.length()
                // Each entry overwrites the same fields, so with two entries the second one's
                // values remain. A missing key makes getString throw, which jumps to the outer
                // catch and skips the player.
                for (i in 0 until count) {
                    val jsonObjectToken = tokenData.getJSONObject(i)
                    BaseActivity.tvResponse?.liveStreamSettings?.loginUrl = jsonObjectToken.getString("loginUrl")
                    BaseActivity.tvResponse?.liveStreamSettings?.Password = jsonObjectToken.getString("Password")

                    BaseActivity.tvResponse?.liveStreamSettings?.loginUrlNew = jsonObjectToken.getString("loginUrlNew")
                    BaseActivity.tvResponse?.liveStreamSettings?.PasswordNew = jsonObjectToken.getString("PasswordNew")

                    BaseActivity.tvResponse?.liveStreamSettings?.eboundUrl = jsonObjectToken.getString("eboundUrl")

                    BaseActivity.tvResponse?.liveStreamSettings?.HelloLogin = jsonObjectToken.getString("HelloLogin")
                    BaseActivity.tvResponse?.liveStreamSettings?.HelloUrl = jsonObjectToken.getString("HelloUrl")
                    BaseActivity.tvResponse?.liveStreamSettings?.HelloUrl1 = jsonObjectToken.getString("HelloUrl1")
                    BaseActivity.tvResponse?.liveStreamSettings?.PasswordHello = jsonObjectToken.getString("PasswordHello")

                    BaseActivity.tvResponse?.liveStreamSettings?.LiveTvUrl = jsonObjectToken.getString("LiveTvUrl")
                    BaseActivity.tvResponse?.liveStreamSettings?.LiveTvLogin = jsonObjectToken.getString("LiveTvLogin")
                    BaseActivity.tvResponse?.liveStreamSettings?.PasswordLiveTv = jsonObjectToken.getString("PasswordLiveTv")

                    BaseActivity.tvResponse?.liveStreamSettings?.nexgtvUrl = jsonObjectToken.getString("nexgtvUrl")
                    BaseActivity.tvResponse?.liveStreamSettings?.nexgtvToken = jsonObjectToken.getString("nexgtvToken")
                    BaseActivity.tvResponse?.liveStreamSettings?.nexgtvPass = jsonObjectToken.getString("nexgtvPass")

                }

                // A null swiftId plays the constructor's streamUrl as is.
                if (swiftId == null) {
                    mContext?.let { streamUrl?.let { url -> Utils.loadToSwiftPlayer(it, url, streamTitle, thumbUrl, pDialog, true, null) } }
                } else {
                    // True only when swift_Data is non-null and non-empty, since a null receiver
                    // yields null, not false.
                    if (BaseActivity.tvResponse?.liveStreamSettings?.swift_Data?.isNullOrEmpty() == false) {
                        try {
                            val jsonLive = JSONObject(
                                    BaseActivity.tvResponse?.liveStreamSettings?.swift_Data!!
                            )
                            val channels = jsonLive.getJSONArray("LIVETV")
                            val count = channels.length()
                            for (i in 0 until count) {
                                val everyChannel = channels.getJSONObject(i)
                                val channelId = everyChannel.getInt("id")
                                // The first channel whose id matches replaces streamUrl; with no
                                // match the constructor URL is kept.
                                if (channelId == swiftId) {
                                    streamUrl = everyChannel.getString("channel_url")
                                    break
                                }
                            }
                        } catch (throwable: Throwable) {
                            // A parse error is only logged, and the player below still opens with
                            // the current streamUrl.
                            Log.e("Error", throwable.message ?: "")
                        }

                        mContext?.let { streamUrl?.let { url -> Utils.loadToSwiftPlayer(it, url, streamTitle, thumbUrl, pDialog, true, null) } }
                    } else if (mContext != null) {
                        val urlUpdateTask : MyTaskSwiftURLUpdate?
                        if (mContext != null && streamUrl != null) {
                            urlUpdateTask = MyTaskSwiftURLUpdate(
                                    mContext!!, swiftId ?: 0, streamUrl!!, streamTitle,
                                    thumbUrl, pDialog
                            )
                        } else {
                            // With no streamUrl the three steps below run as no-ops.
                            urlUpdateTask = null
                        }
                        // The cast requires mContext to be an AppCompatActivity; any other context
                        // throws and lands in the outer catch.
                        Utils.executeAsyncTask(
                                (mContext as AppCompatActivity).lifecycleScope,
                                { urlUpdateTask?.onPreExecute() },
                                { urlUpdateTask?.doInBackground(BaseActivity.tvResponse?.liveStreamSettings?.swift_url ?: "") },
                                { urlUpdateTask?.onPostExecute(it) }
                        )
                    }
                }
            } catch (e: Throwable) {
                // Dismisses only a showing dialog; an IllegalArgumentException from dismiss is
                // logged and ignored.
                if (pDialog != null && pDialog!!.isShowing) {
                    try {
                        pDialog!!.dismiss()
                    } catch (ex: IllegalArgumentException) {
                        Log.d("Error : ", ex.toString())
                    }

                }
                // The whole raw result is logged, whatever error was thrown.
                Log.e("My App", "Could not parse malformed JSON: \"$result\"")
            }

        } else {
            // A null result means nothing to parse, so the dialog is only closed.
            if (pDialog != null && pDialog!!.isShowing) {
                try {
                    pDialog!!.dismiss()
                } catch (ex: IllegalArgumentException) {
                }

            }
        }
    }
}
