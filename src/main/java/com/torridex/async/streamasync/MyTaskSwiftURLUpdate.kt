/*
 * Works as three steps: onPreExecute makes sure a dialog exists, doInBackground fetches the JSON
 * text at params[0], and onPostExecute picks a channel URL out of that text. onPostExecute then
 * passes the URL and the same dialog to Utils.loadToSwiftPlayer. streamUrl is the only state the
 * steps change: it starts as the caller's URL and is replaced only when a LIVETV entry's id equals
 * swiftId.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log
import com.torridex.R
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils
import org.json.JSONObject

/**
 * Fetches the swift channel list from swift_url, keeps it in swift_Data for later tiles and plays
 * the channel_url of the entry whose id is swiftId (the given streamUrl when none matches).
 */
class MyTaskSwiftURLUpdate(
    private val mContext: Context,
    private val swiftId: Int,
    private var streamUrl: String,
    private val streamTitle: String?,
    private val thumbUrl: String?,
    var pDialog: CustomProgressDialog?
) {
    fun onPreExecute() {
        // The token task's dialog is passed on and stays up; one is built only when none was given.
        if (pDialog == null) {
            pDialog = CustomProgressDialog(mContext, R.style.MyProgressStyle)
            pDialog?.setMessage("Preparing Live Stream...!")
            pDialog?.setCancelable(false)
            // show can throw when the context's window is gone; the error is printed and the task
            // goes on without a visible dialog.
            try {
                pDialog?.show()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    fun doInBackground(vararg params: String?): String? {
        return JsonUtils.getAnyJSONString(params[0] ?: "")
    }

    fun onPostExecute(result: String?) {
        try {
            // A null or unparsable result, or one without a LIVETV array, throws and lands in the
            // catch below.
            val channels = JSONObject(result ?: "").getJSONArray("LIVETV")
            // Stored after LIVETV parses but before the loop, so a later error in the loop still
            // leaves it stored.
            BaseActivity.tvResponse?.liveStreamSettings?.swift_Data = result
            for (i in 0 until channels.length()) {
                val everyChannel = channels.getJSONObject(i)
                // Example: with swiftId 7 and entries with ids 3 and 7, the second entry's
                // channel_url replaces streamUrl; an entry lacking a numeric id throws and stops
                // playback.
                if (everyChannel.getInt("id") == swiftId) {
                    streamUrl = everyChannel.getString("channel_url")
                    break
                }
            }
        } catch (e: Throwable) {
            // No answer or a malformed one: the dialog closes and nothing plays.
            if (pDialog != null && pDialog!!.isShowing) {
                try {
                    pDialog!!.dismiss()
                } catch (ex: IllegalArgumentException) {
                    Log.d("Error : ", ex.toString())
                }
            }
            Log.e("My App", "Could not parse malformed JSON: \"$result\"")
            return
        }
        Utils.loadToSwiftPlayer(mContext, streamUrl, streamTitle, thumbUrl, pDialog, true, null)
    }
}
