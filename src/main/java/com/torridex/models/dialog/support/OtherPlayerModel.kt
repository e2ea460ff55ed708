/*
 * Carries the other-player dialog text, banner URL and in-app SKU from JSON, plus player-type
 * codes kept in the companion.
 */
package com.torridex.models.dialog.support

import com.google.gson.annotations.SerializedName

class OtherPlayerModel {
    companion object {

        @JvmStatic
        val SMART_PLAYER = 1
        @JvmStatic
        val ANDROID_PLAYER = 2
        @JvmStatic
        val WEB_PLAYER = 3
        @JvmStatic
        val OTHER_PLAYER = 4

        @JvmStatic
        var CURRENT_PLAYER = SMART_PLAYER
    }

    @SerializedName("is_override")
    private var isOverride: Boolean? = true

    @JvmField
    @SerializedName("success_other_player_message")
    var successOtherPlayerMessage: String? = null

    @JvmField
    @SerializedName("other_player_banner_url")
    var otherPlayerBannerUrl: String? = null

    @JvmField
    @SerializedName("inapp_other_player_message")
    var inappOtherPlayerMessage: String? = null

    @JvmField
    @SerializedName("inapp_other_player_sku")
    var inappOtherPlayerSku: String? = null

    @JvmField
    @SerializedName("other_player_title")
    var otherPlayerTitle: String? = null

    /**
     * Replaces each initial null with an empty string at construction.
     */
    init {
        successOtherPlayerMessage = successOtherPlayerMessage ?: ""
        otherPlayerBannerUrl = otherPlayerBannerUrl ?: ""
        inappOtherPlayerMessage = inappOtherPlayerMessage ?: ""
        inappOtherPlayerSku = inappOtherPlayerSku ?: ""
        otherPlayerTitle = otherPlayerTitle ?: ""
    }
}
