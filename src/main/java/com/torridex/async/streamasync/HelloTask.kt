package com.torridex.async.streamasync

import android.content.Context
import com.torridex.callback.CallbackManagerListener
import com.torridex.ui.dialog.CustomProgressDialog
import com.torridex.utils.JsonUtils

/**
 * For URLs on the Hello hosts: fetches HelloLogin with PasswordHello and appends the answer to the
 * stream URL.
 */
class HelloTask(
    mContext: Context?,
    streamUrl: String?,
    streamTitle: String?,
    thumbUrl: String?,
    pDialog: CustomProgressDialog?,
    isPDialog: Boolean,
    callbackManager: CallbackManagerListener?
) : AppendAnswerTask(mContext, streamUrl, streamTitle, thumbUrl, pDialog, isPDialog, callbackManager,
    "HelloTask", JsonUtils::getJSONHelloString)
