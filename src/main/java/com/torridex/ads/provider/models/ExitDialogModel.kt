/*
 * Holds exit dialog settings deserialized with Gson: a require flag, title and message, each null
 * unless its JSON key supplies a value.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class ExitDialogModel(
    @SerializedName("is_exit_require")
    var isExitRequire: Boolean? = null,
    @SerializedName("exit_title")
    var exitTitle: String? = null,
    @SerializedName("exit_message")
    var exitMessage: String? = null
)
