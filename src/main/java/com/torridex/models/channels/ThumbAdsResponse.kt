/*
 * Gson wrapper for the JSON "app_update_list" array of ThumbAdsModel entries.
 */
package com.torridex.models.channels

import com.google.gson.annotations.SerializedName

data class ThumbAdsResponse(
    @SerializedName("app_update_list")
    val appUpdateList: List<ThumbAdsModel>
)
