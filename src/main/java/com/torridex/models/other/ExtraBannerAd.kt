/*
 * Holds a banner's image and redirect target as read from JSON by Gson, with init turning missing
 * values into empty strings.
 */
package com.torridex.models.other

import com.google.gson.annotations.SerializedName

class ExtraBannerAd {
    @JvmField
    @SerializedName("banner_image")
    var bannerImage: String? = null
    @JvmField
    @SerializedName("redirect_url")
    var redirectUrl: String? = null

    init {
        if (bannerImage == null) bannerImage = ""
        if (redirectUrl == null) redirectUrl = ""
    }
}
