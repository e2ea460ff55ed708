/*
 * Shares the three steps of the answer-appending stream tasks, which must run in order.
 * onPreExecute shows a progress dialog if one is needed. doInBackground calls fetch with the first
 * argument. onPostExecute closes the dialog, appends the answer and starts playback through
 * Utils.playStream, passing both the combined and the original URL. Subclasses supply only the log
 * tag and the fetch function.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log
import com.torridex.R
import com.torridex.callback.CallbackManagerListener
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.Utils

/**
 * The tasks that fetch one answer from a login URL of the settings and append it to the stream URL
 * before it plays (DiltvTask, HelloTask, LiveTvTask, MyTaskUrl): [fetch] reads the answer, [tag] is
 * the encode tag handed to the player.
 */
abstract class AppendAnswerTask(
    private val mContext: Context?,
    private var streamUrl: String?,
    private val streamTitle: String?,
    private val thumbUrl: String?,
    var pDialog: CustomProgressDialog?,
    var isPDialog: Boolean,
    private val callbackManager: CallbackManagerListener?,
    private val tag: String,
    private val fetch: (String) -> String?
) {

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
        // A null first argument becomes an empty string, but a call with no arguments at all makes
        // params[0] throw.
        return fetch(params[0] ?: "")
    }

    fun onPostExecute(result: String?) {
        // Only a dialog that is still showing gets dismissed; if its window is already gone, the
        // resulting IllegalArgumentException is logged rather than rethrown.
        if (pDialog != null && pDialog!!.isShowing) {
            try {
                pDialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
                Log.d("Error : ", e.toString())
            }
        }
        // The answer is appended as is; without one the URL plays unchanged.
        if (result != null) {
            Log.d("$tag **result** ", result)
            // orEmpty turns a null URL into just the answer, so a null streamUrl with answer X
            // plays X alone.
            streamUrl = streamUrl.orEmpty() + result
        }
        // Without a context, the dialog is still closed but nothing plays.
        mContext?.let {
            Utils.playStream(it, streamUrl, streamTitle, thumbUrl, originalStreamUrl, tag, callbackManager)
        }
    }
}
