/*
 * Fetches a JSON response and uses its auth token to build the category item URL for a live
 * stream. The caller runs onPreExecute, then doInBackground with the request URL as its first
 * argument, then onPostExecute with the fetched text. onPostExecute reads LIVETV.token.wmsAuthSign
 * and writes the built URL into the shared BaseActivity.tvResponse live stream settings. It then
 * runs MyPlanetChannelTask on that URL, passing on the dialog, the isPdialog flag and the
 * callback. A null result, a parse failure or a missing token closes the dialog instead.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.torridex.R
import com.torridex.callback.CallbackManagerListener
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils
import org.json.JSONObject

class MyPlanetTokenTask(
    private var mContext: Context?,
    private var streamUrl: String?,
    private var streamTitle: String?,
    thumbUrl: String?
) {
    private var thumbUrl: String? = null
    var pDialog: CustomProgressDialog? = null
    /**
     * When false, onPreExecute creates no dialog. The flag is also passed on to the channel task.
     */
    var isPdialog = true
    private var callbackManager: CallbackManagerListener? = null

    /**
     * Lets an earlier step hand over its dialog and callback. With a non-null pDialog,
     * onPreExecute creates nothing and this task keeps using the dialog it was given.
     */
    constructor(
        mContext: Context?,
        streamUrl: String?,
        streamTitle: String?,
        thumbUrl: String?,
        pDialog : CustomProgressDialog?,
        isPdialog: Boolean,
        callbackManager: CallbackManagerListener?
    ) : this(mContext, streamUrl, streamTitle, thumbUrl) {
        this.pDialog = pDialog
        this.isPdialog = isPdialog
        this.callbackManager = callbackManager
    }

    init {
        this.thumbUrl = thumbUrl
    }

    fun onPreExecute() {
        if (pDialog == null && isPdialog) {
            if (mContext != null) {
                pDialog = CustomProgressDialog(mContext!!, R.style.MyProgressStyle)
            }
            pDialog?.setMessage("Preparing Live Stream...!")
            pDialog?.setCancelable(false)
            try {
                pDialog?.show()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the first argument is read.
     */
    fun doInBackground(vararg params: String): String? {
        return JsonUtils.getAnyJSONString(params[0])
    }

    fun onPostExecute(result: String?) {
        if (result !=null) {
            try {
                val response = JSONObject(result)
                // A missing "LIVETV" object throws and is handled by the catch below. Without a
                // "token" entry, no follow-up task runs and the dialog closes.
                val liveTv: JSONObject = response.getJSONObject("LIVETV")
                if (liveTv.has("token")) {
                    val tokenObject = liveTv.getJSONObject("token")
                    // For example, planet_url "P", category id 7 and wmsAuthSign "abc" give
                    // "Papi.php?cat_id=7&wmsAuthSign=abc&device_id=". A null setting is appended
                    // as the text "null", and a missing wmsAuthSign adds nothing. The device_id
                    // value is left empty.
                    BaseActivity.tvResponse?.liveStreamSettings?.planet_category_item_url =
                        StringBuilder().append(
                            BaseActivity.tvResponse?.liveStreamSettings?.planet_url
                        ).append("api.php?cat_id=").append(BaseActivity.tvResponse?.liveStreamSettings?.planet_category_id).append(
                            "&wmsAuthSign="
                        ).append(tokenObject.optString("wmsAuthSign")).append("&device_id=")
                            .toString()
                    val planetTvTask = MyPlanetChannelTask(mContext, streamUrl, streamTitle, thumbUrl,
                        pDialog,isPdialog,callbackManager)
                    // A context that is not an AppCompatActivity throws at this cast, and the
                    // catch below closes the dialog.
                    Utils.executeAsyncTask(
                        (mContext as AppCompatActivity).lifecycleScope,
                        { planetTvTask.onPreExecute() },
                        {
                            planetTvTask.doInBackground(
                                BaseActivity.tvResponse?.liveStreamSettings?.planet_category_item_url ?: "")
                        },
                        { s: String -> planetTvTask.onPostExecute(s) })
                } else if (pDialog != null && pDialog!!.isShowing) {
                    pDialog!!.dismiss()
                }
            } catch (e: Throwable) {
                // An IllegalArgumentException from dismiss is swallowed so the log line below
                // still runs.
                if (pDialog != null && pDialog!!.isShowing) {
                    try {
                        pDialog!!.dismiss()
                    } catch (illegalArgE: IllegalArgumentException) {
                    }
                }
                Log.e(
                    "My App",
                    "Could not parse malformed JSON: \"$result\""
                )
            }
        } else {
            // A null result only closes the dialog; nothing is logged unless dismiss throws.
            if (pDialog != null && pDialog!!.isShowing) {
                try {
                    pDialog!!.dismiss()
                } catch (illegalArgE: IllegalArgumentException) {
                    Log.d("Error : ", illegalArgE.toString())
                }
            }
        }
    }

}
