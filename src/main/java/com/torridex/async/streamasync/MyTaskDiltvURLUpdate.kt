/*
 * Refreshes the diltv program list and plays one program from it, in three steps the caller runs
 * in order. onPreExecute makes sure a progress dialog is up. doInBackground downloads the text at
 * the first argument. onPostExecute parses that text as XML, caches the raw text in the
 * live-stream settings, looks up diltvId and hands the URL to Utils.loadToDilTvPlayer along with
 * the still-open dialog. If parsing fails, the dialog is closed and nothing plays.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log
import com.torridex.R
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils
import org.w3c.dom.Element

/**
 * Fetches the diltv program list (XML "items" with programID and programURL) from diltv_pak_url,
 * keeps it in diltv_Data for later tiles and plays the programURL whose programID is diltvId (the
 * given streamUrl when none matches).
 */
class MyTaskDiltvURLUpdate(
    private val mContext: Context?,
    private val diltvId: Int,
    private var streamUrl: String?,
    private val streamTitle: String,
    private val thumbUrl: String,
    var pDialog: CustomProgressDialog?
) {
    fun onPreExecute() {
        // The token task's dialog is passed on and stays up; one is built only when none was given.
        if (pDialog == null && mContext != null) {
            pDialog = CustomProgressDialog(mContext, R.style.MyProgressStyle)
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
        return JsonUtils.getAnyJSONString(params[0]) ?: ""
    }

    fun onPostExecute(result: String) {
        try {
            // A failed fetch gives "", which does not parse either.
            val doc = Utils.getDomElement(result) ?: throw IllegalArgumentException("No program list")
            // The list is cached only after the text parses, so a failed fetch never replaces an
            // earlier good list.
            BaseActivity.tvResponse?.liveStreamSettings?.diltv_Data = result
            val nodeList = doc.getElementsByTagName("items")
            for (j in 0 until nodeList.length) {
                val e = nodeList.item(j) as Element
                // toIntOrNull makes a blank or non-numeric programID simply fail to match; for
                // example, "12" matches diltvId 12, while "x" matches nothing.
                if (Utils.getValue(e, "programID").toIntOrNull() == diltvId) {
                    streamUrl = Utils.getValue(e, "programURL")
                    break
                }
            }
        } catch (e: Throwable) {
            if (pDialog != null && pDialog!!.isShowing) {
                try {
                    pDialog!!.dismiss()
                } catch (ex: IllegalArgumentException) {
                    Log.d("Error : ", ex.toString())
                }
            }
            Log.e("My App", "Could not parse program list: \"$result\"")
            return
        }
        // The dialog is not dismissed on success; it stays open and is passed on together with the
        // URL.
        Utils.loadToDilTvPlayer(mContext, streamUrl, streamTitle, thumbUrl, pDialog, true, null)
    }
}
