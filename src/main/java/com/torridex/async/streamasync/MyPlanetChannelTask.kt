/*
 * Resolves a Planet channel to its playable URL in three steps that the caller runs in order.
 * onPreExecute may show a progress dialog. doInBackground downloads the text at the first
 * argument. onPostExecute closes the dialog, scans the LIVETV array for the configured channel id
 * and plays the match through Utils.playStream, with the original URL alongside. Any parse error
 * stops the chain before anything plays.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log
import com.torridex.R
import com.torridex.callback.CallbackManagerListener
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils
import org.json.JSONObject

/**
 * Second step of the Planet chain: fetches the category's channels (planet_category_item_url) and
 * plays the channel_url of the entry whose id is planet_channel_id (the given streamUrl when none
 * matches).
 */
class MyPlanetChannelTask(
    private val mContext: Context?,
    private var streamUrl: String?,
    private val streamTitle: String?,
    private val thumbUrl: String?,
    var pDialog: CustomProgressDialog?,
    var isPdialog: Boolean,
    private val callbackManager: CallbackManagerListener?
) {
    companion object {
        const val TAG = "PlanetTask"
    }

    private val originalStreamUrl = streamUrl

    fun onPreExecute() {
        if (pDialog == null && isPdialog) {
            pDialog = mContext?.let { CustomProgressDialog(it, R.style.MyProgressStyle) }
            pDialog?.setMessage("Preparing Live Stream...!")
            pDialog?.setCancelable(false)
            try {
                pDialog?.show()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    fun doInBackground(vararg params: String): String {
        // A failed fetch returns an empty string, which JSONObject rejects, so onPostExecute takes
        // its error path and plays nothing.
        return JsonUtils.getAnyJSONString(params[0]) ?: ""
    }

    fun onPostExecute(result: String) {
        if (pDialog != null && pDialog!!.isShowing) {
            try {
                pDialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
                Log.d("Error : ", e.toString())
            }
        }
        try {
            val channels = JSONObject(result).getJSONArray("LIVETV")
            // channelId is nullable; when no settings are loaded it is null, no integer id equals
            // it, and the given streamUrl plays unchanged.
            val channelId = BaseActivity.tvResponse?.liveStreamSettings?.planet_channel_id
            for (i in 0 until channels.length()) {
                val everyChannel = channels.getJSONObject(i)
                // getInt throws when an entry has no id or a non-numeric one, which abandons the
                // whole search. Otherwise the first match wins; for example, an entry with id 7
                // and planet_channel_id 7 supplies that entry's channel_url.
                if (everyChannel.getInt("id") == channelId) {
                    streamUrl = everyChannel.getString("channel_url")
                    break
                }
            }
        } catch (e: Throwable) {
            // No answer or a malformed one: nothing plays.
            Log.e("My App", "Could not parse malformed JSON: \"$result\"")
            return
        }
        mContext?.let {
            Utils.playStream(it, streamUrl, streamTitle, thumbUrl, originalStreamUrl, TAG, callbackManager)
        }
    }
}
