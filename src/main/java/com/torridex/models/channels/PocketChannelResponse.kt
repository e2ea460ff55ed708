/*
 * Gson wrapper for the JSON "data" object; null when absent.
 */
package com.torridex.models.channels

import com.google.gson.annotations.SerializedName

data class PocketChannelResponse(
    @SerializedName("data")
    var channelData: PocketChannelData? = null
)
