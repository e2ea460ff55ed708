/*
 * Runs the eboundUrl variant of the answer-appending stream task as three steps that the caller
 * must invoke in order. onPreExecute may show a progress dialog. doInBackground fetches the answer
 * with JsonUtils.getJSONSecondString. onPostExecute closes the dialog, appends the answer and
 * hands both URLs to Utils.playStream under the tag MySecondTask. It follows the same flow as
 * AppendAnswerTask but keeps its own copy of the logic, and it requires a non-null stream URL.
 */
package com.torridex.async.streamasync

import android.content.Context
import android.util.Log

import com.torridex.R
import com.torridex.callback.CallbackManagerListener
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils
import com.torridex.utils.Utils

/**
 * For URLs on eboundUrl: fetches loginUrlNew with PasswordNew and appends the answer to the stream
 * URL.
 */
class EboundTask (private val mContext: Context?,
                    private var streamUrl : String,
                    private var streamTitle: String?,
                    private var thumbUrl: String?,
                    var pDialog: CustomProgressDialog?,
                    var is_pDialog : Boolean,
                    private val callbackManager: CallbackManagerListener?) {

    /**
     * Captured before onPostExecute appends the result, so playStream receives both the combined
     * URL and the unmodified one.
     */
    private var originalStreamUrl = streamUrl

    fun onPreExecute() {
        // A caller-supplied dialog is reused as is; a new one is built only when none was given
        // and is_pDialog is true.
        if (pDialog == null && is_pDialog) {
            pDialog = mContext?.let { CustomProgressDialog(it, R.style.MyProgressStyle) }
            pDialog?.setMessage("Preparing Live Stream...!")
            pDialog?.setCancelable(false)
            try{
                // show can throw a RuntimeException, for example when the activity window is
                // already gone; the task then continues without a visible dialog.
                pDialog?.show()
            }catch (ex: RuntimeException){
                ex.printStackTrace()
            }

        }
    }

    fun doInBackground(vararg params: String?): String {
        // A null first argument becomes an empty string instead of throwing.
        return JsonUtils.getJSONSecondString(params[0] ?: "")
    }

    fun onPostExecute(result: String?) {

        // Only a dialog still on screen is dismissed, and an IllegalArgumentException from a
        // detached window is logged and swallowed, so playback still starts.
        if (pDialog != null && pDialog!!.isShowing) {
            try {
                pDialog?.dismiss()
            } catch (ex: IllegalArgumentException) {
                Log.d("Error : ", ex.toString())
            }

        }
        // dismiss the dialog once done

        if (result != null) {
            // These log tags read MySecondT, while TAG is MySecondTask, so search for both when
            // tracing this task.
            Log.d("MySecondT **result** ", result)
            // The fetched text is appended directly, so the played URL is the base URL followed by
            // the result; a null result leaves it unchanged.
            streamUrl += result
            Log.d("MySecondT ***Url*** ", streamUrl)
        }

        // Without a context nothing is played.
        mContext?.let {
            // TAG is passed to playStream as the encode tag, not only used for logging, so
            // renaming it changes what the player receives.
            Utils.playStream(
                    it, streamUrl, streamTitle, thumbUrl, originalStreamUrl,
                    TAG, callbackManager
            )
        }

    }

    companion object {
        const val TAG = "MySecondTask"
    }
}
