package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

/**
 * General ad switches of the settings document. Defaults are null, so absent keys leave fields
 * null.
 */
data class AdSettingModel(
    @SerializedName("onesignal_id")
    var onesignalId: String? = null,

    @SerializedName("native_ad_list_interval")
    var nativeAdListInterval: Int? = null,

    @SerializedName("is_stream_player_banner_ads")
    var isStreamPlayerBannerAds: Boolean? = null,
)
