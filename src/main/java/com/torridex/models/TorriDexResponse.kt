package com.torridex.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills tvResponse from the JSON key "com.torridex"; it stays null when that key is absent.
 */
data class TorriDexResponse(
    @SerializedName("com.torridex")
    var tvResponse: TVSettings? = null,

)
