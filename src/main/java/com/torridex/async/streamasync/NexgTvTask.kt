/*
 * Prepares and starts a live stream in three steps shaped like an AsyncTask without extending one.
 * onPreExecute may show a progress dialog, doInBackground fetches a string for the first
 * parameter, and onPostExecute dismisses the dialog, appends that string to the stream URL and
 * passes the URL to Utils.playStream. The caller must run the steps in that order and pass
 * doInBackground's result to onPostExecute.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log
import com.torridex.R
import com.torridex.callback.CallbackManagerListener
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils

class NexgTvTask {
    companion object {
        const val TAG = "NexgTvTask"
    }

    private var mContext: Context?
    private var originalStreamUrl: String
    /**
     * Starts equal to originalStreamUrl and is extended in onPostExecute, while originalStreamUrl
     * keeps the URL as given for playStream.
     */
    private var streamUrl: String
    private var streamTitle: String?
    private var thumbUrl: String?

    var pDialog: CustomProgressDialog? = null
    var isPDialog = false
    private var callbackManager: CallbackManagerListener? = null

    constructor(
        mContext: Context?,
        streamUrl: String,
        streamTitle: String?,
        thumbUrl: String?,
        pDialog: CustomProgressDialog?,
        isPDialog: Boolean,
        callbackManager: CallbackManagerListener?,
    ) {

        this.mContext = mContext
        this.originalStreamUrl = streamUrl
        this.streamUrl = streamUrl
        this.streamTitle = streamTitle
        this.thumbUrl = thumbUrl
        this.callbackManager = callbackManager
        this.pDialog = pDialog
        this.isPDialog = isPDialog
    }

    fun onPreExecute() {
        // A dialog passed in is reused; one is built only if none was given and isPDialog is set.
        // With a null context pDialog stays null, so the safe calls below do nothing.
        if (pDialog == null && isPDialog) {
            pDialog = if (mContext != null) {
                CustomProgressDialog(mContext!!, R.style.MyProgressStyle)
            } else {
                null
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
     * Only params[0] is read, and a null first parameter is sent as an empty string.
     */
    fun doInBackground(vararg params: String?): String? {
        return JsonUtils.getJSONNexgtvString(
            params[0] ?: ""
        )
    }

    fun onPostExecute(result: String?) {
        if (pDialog != null && pDialog!!.isShowing) {
            try {
                pDialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
                Log.d("Error : ", e.toString())
            }
        }

        if (result != null) {
            Log.d("$TAG **result** ", result)
            val sbUrl = StringBuilder(streamUrl)
            sbUrl.append(result)
            streamUrl = sbUrl.toString()

            Log.d("$TAG ***Url*** ", streamUrl)
        }

        // Without a context playStream is not called.
        if (mContext != null) {

            Utils.playStream(mContext!!, streamUrl, streamTitle, thumbUrl, originalStreamUrl, TAG, callbackManager)
        }


    }
}
