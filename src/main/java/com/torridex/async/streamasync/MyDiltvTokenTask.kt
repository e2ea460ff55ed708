/*
 * Fetches a token over the network and uses it to start playback of a live stream. The caller runs
 * the stages in order: onPreExecute shows a progress dialog, doInBackground fetches the token JSON
 * for the URL given as the first argument, and onPostExecute parses it. onPostExecute copies the
 * URL and password from each DATA entry into the shared BaseActivity.tvResponse live stream
 * settings. It then either loads the player directly or resolves the stream URL for diltvId first.
 * The dialog is handed on to the next step instead of being closed here, except on failure or a
 * null result.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.torridex.R
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Element

/**
 * Every parameter is optional. A null diltvId means streamUrl is played exactly as given, with no
 * program lookup.
 */
class MyDiltvTokenTask(
    private var mContext: Context? = null,
    private var diltvId: Int? = null,
    streamUrl: String? = null,
    streamTitle: String? = null,
    thumbUrl: String? = null
) {
    private var thumbUrl: String? = null
    private var streamUrl: String? = null
    private var originalStreamUrl: String? = null
    private var streamTitle: String? = null
    /**
     * This is public and onPreExecute only creates a dialog when it is null, so a dialog assigned
     * by the caller is reused and not replaced.
     */
    var pDialog: CustomProgressDialog? = null

    companion object{
        const val TAG = "DiltvTask"
    }
    init {
        this.thumbUrl = thumbUrl
        this.streamUrl = streamUrl
        this.streamTitle = streamTitle
    }

    fun onPreExecute() {
        if (pDialog == null) {
            // Without a context no dialog is made, and the safe calls below then do nothing.
            pDialog = if (mContext != null) {
                CustomProgressDialog(mContext!!, R.style.MyProgressStyle)
            } else {
                null
            }
            pDialog?.setMessage("Preparing Live Stream...!")
            pDialog?.setCancelable(false)
            // A failing show is only printed, so the task still goes on without a visible dialog.
            try {
                pDialog?.show()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    
    /**
     * Only the first argument is read, so calling this with no arguments throws.
     */
    fun doInBackground(vararg params: String): String? {
        return JsonUtils.getJSONDhamakaTokenString(params[0])
    }

    
    fun onPostExecute(result: String?) {
        if (result !=null) {
            try {
                // The raw token text is stored before parsing, so it is kept even when the JSON
                // later fails to parse.
                BaseActivity.tvResponse?.liveStreamSettings?.diltv_TokenData=result
                val response = JSONObject(result)
                // A missing "DATA" array throws, and the outer catch then closes the dialog and
                // logs the result.
                val jsonArrayResponse: JSONArray = response.getJSONArray("DATA")
                var i = 0
                val size = jsonArrayResponse.length()
                // Each DATA entry overwrites the same two settings, so the last entry wins. A
                // missing or null "URL" or "Password" keeps the current setting.
                while (i < size) {
                    val jsonObject: JSONObject = jsonArrayResponse.getJSONObject(i)
                    BaseActivity.tvResponse?.liveStreamSettings?.apply {
                        dhamaka_encode_url = if (jsonObject.isNull("URL"))
                            BaseActivity.tvResponse?.liveStreamSettings?.dhamaka_encode_url
                        else
                            jsonObject.getString("URL")
                    }
                    BaseActivity.tvResponse!!.liveStreamSettings!!.dhamaka_encode_password = if (jsonObject.isNull("Password"))
                        BaseActivity.tvResponse?.liveStreamSettings?.dhamaka_encode_password
                    else
                        jsonObject.getString("Password")
                    i++
                }
                // With no id, the player gets the stream URL from the constructor, along with the
                // still-open dialog.
                if (diltvId == null) {
                    Utils.loadToDilTvPlayer(
                        mContext,
                        streamUrl,
                        streamTitle,
                        thumbUrl,
                        pDialog,
                        true,
                        null
                    )
                } else {
                    // Scans the cached diltv_Data XML for the first "items" element whose
                    // programID equals diltvId and takes its programURL. For example, with diltvId
                    // 5 and items with programID "3" and "5", the loop stops at the second item.
                    // With no match, streamUrl stays as given.
                    if (!BaseActivity.tvResponse?.liveStreamSettings?.diltv_Data.isNullOrEmpty()) {
                        try {
                            val doc = Utils.getDomElement(BaseActivity.tvResponse?.liveStreamSettings?.diltv_Data)
                            val nodeList = doc?.getElementsByTagName("items")
                            var j = 0
                            val listLength = nodeList?.length ?: 0
                            while (j < listLength) {
                                val e = nodeList?.item(j) as Element
                                val programID =
                                    Utils.getValue(
                                        e,
                                        "programID"
                                    )
                                // A non-numeric programID throws here. The inner catch shows it in
                                // a Toast, and the player is still loaded with the current
                                // streamUrl.
                                val currentDiltvId: Int =
                                    programID.toInt()
                                if (diltvId != null && currentDiltvId == diltvId) {
                                    streamUrl =
                                        Utils.getValue(
                                            e,
                                            "programURL"
                                        )
                                    break
                                }
                                j++
                            }
                        } catch (er: Throwable) {
                            // If mContext is null, this call throws out of the catch block, and
                            // the outer catch handles it.
                            Toast.makeText(
                                mContext!!,
                                "MyDiltvTokenTask Error : " + er.message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        Utils.loadToDilTvPlayer(
                            mContext,
                            streamUrl,
                            streamTitle,
                            thumbUrl,
                            pDialog,
                            true,
                            null
                        )
                    } else {
                        // With no cached program data, the lookup goes to MyTaskDiltvURLUpdate. It
                        // is given the settings' stream_Url instead of this task's streamUrl, and
                        // null values are replaced by 0 and "".
                        val programListTask = MyTaskDiltvURLUpdate(
                            mContext,
                            diltvId ?: 0,
                            BaseActivity.tvResponse?.liveStreamSettings?.stream_Url,
                            streamTitle ?: "",
                            thumbUrl ?: "",
                            pDialog
                        )
                        // A context that is null or not an AppCompatActivity throws at this cast,
                        // and the outer catch handles it.
                        Utils.executeAsyncTask(
                            (mContext as AppCompatActivity?)!!.lifecycleScope,
                            { programListTask.onPreExecute() },
                            {
                                programListTask.doInBackground(
                                    BaseActivity.tvResponse?.liveStreamSettings?.diltv_pak_url ?: ""
                                )
                            },
                            { s: String -> programListTask.onPostExecute(s) })
                    }
                }
            } catch (e: Throwable) {
                // Any failure above ends here, including failures thrown while loading the player:
                // the dialog is closed and the raw result is logged.
                if (pDialog != null && pDialog!!.isShowing) {
                    try {
                        pDialog!!.dismiss()
                    } catch (illegalArgE: IllegalArgumentException) {
                        Log.d("Error : ", illegalArgE.toString())
                    }
                }
                Log.e(
                    "My App", "Could not parse malformed JSON: \"$result\""
                )
            }
        } else {
            // A null result only closes the dialog and logs; no player is started.
            if (pDialog != null && pDialog!!.isShowing) {
                pDialog!!.dismiss()
            }
            Log.d("LiveTvTask **result** ", result.toString())
        }
    }

}
