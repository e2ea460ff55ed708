/*
 * Gson-mapped share settings: an on/off flag, a title that defaults to an empty string, and
 * separate messages for the app, IPTV and a link.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class ShareAppModel(
    @SerializedName("is_share_app") var isShareApp: Boolean? = null,
    @SerializedName("share_title") var shareTitle: String? = "",
    @SerializedName("share_message_app") var shareMessage: String? = null,
    @SerializedName("share_message_iptv") var shareMessageIptv: String? = null,
    @SerializedName("share_message_link") var shareMessageLink: String? = null
)
