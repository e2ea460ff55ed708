package com.torridex.async.streamasync

import android.content.Context
import com.torridex.callback.CallbackManagerListener
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils

/**
 * Last step of the diltv chain: fetches dhamaka_encode_url with its password and appends the answer
 * to the stream URL.
 */
class DiltvTask(
    mContext: Context?,
    streamUrl: String?,
    streamTitle: String?,
    thumbUrl: String?,
    pDialog: CustomProgressDialog?,
    isPDialog: Boolean,
    callbackManager: CallbackManagerListener?
) : AppendAnswerTask(mContext, streamUrl, streamTitle, thumbUrl, pDialog, isPDialog, callbackManager,
    "DiltvTask", JsonUtils::getJSONDiltvString)
