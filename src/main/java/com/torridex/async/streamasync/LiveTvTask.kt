package com.torridex.async.streamasync

import android.content.Context
import android.util.Log
import com.torridex.R
import com.torridex.callback.CallbackManagerListener
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils

/**
 * For URLs on LiveTvUrl: fetches LiveTvLogin with PasswordLiveTv and appends the answer to the
 * stream URL.
 */
class LiveTvTask(
    private val mContext: Context?,
    private var streamUrl: String?,
    private val streamTitle: String?,
    private val thumbUrl: String?,
    var pDialog: CustomProgressDialog?,
    var isPDialog: Boolean,
    private val callbackManager: CallbackManagerListener?
) {
    companion object {
        const val TAG = "LiveTvTask"
    }

    // The URL as given; it is handed to the player as well, and the cast dialog resolves it again.
    private val originalStreamUrl = streamUrl

    fun onPreExecute() {
        // A caller's dialog is reused; one is built only when none was given and isPDialog is set.
        if (pDialog == null && isPDialog) {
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

    fun doInBackground(vararg params: String?): String? {
        return JsonUtils.getJSONLiveTvString(params[0] ?: "")
    }

    fun onPostExecute(result: String?) {
        if (pDialog != null && pDialog!!.isShowing) {
            try {
                pDialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
                Log.d("Error : ", e.toString())
            }
        }
        // The answer is appended as is; without one the URL plays unchanged.
        if (result != null) {
            Log.d("$TAG **result** ", result)
            streamUrl = streamUrl.orEmpty() + result
        }
        mContext?.let {
            Utils.playStream(it, streamUrl, streamTitle, thumbUrl, originalStreamUrl, TAG, callbackManager)
        }
    }
}
