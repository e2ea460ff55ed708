/*
 * Gson-mapped channel entry with string constants and a content match check. Seven JSON keys fill
 * nullable fields, and two Boolean flags default to false. isMatch compares five of the fields and
 * ignores id, mode and both flags.
 */
package com.torridex.models.channels

import com.google.gson.annotations.SerializedName

data class PocketChannelList(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("mode")
    var mode: String? = null,

    @SerializedName("name_original")
    var nameOriginal: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("stream_video_url")
    var streamVideoUrl: String? = null,

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null,

    @SerializedName("thumbnail_url_original")
    var thumbnailUrlOriginal: String? = null,

    var isFavourite: Boolean = false,

    var isPasswordProtected: Boolean = false
) {
    companion object {
        @JvmStatic
        val VIDEO = "video"
        @JvmStatic
        val WEB_AND_VIDEO = "web_and_video"
        @JvmStatic
        val AFFILIATE = "affiliate"
        @JvmStatic
        val APPLICATION = "application"
        @JvmStatic
        val WEBSITE = "website"
        @JvmStatic
        val EARNING = "earning"
        @JvmStatic
        val SATELLITE = "satellite"

    }

    fun isMatch(channel: PocketChannelList?): Boolean {

        // Comparison is case-sensitive because ignoreCase is false. A null field equals only a
        // null counterpart, so a null channel matches only when all five fields here are null. For
        // example, two entries that differ only in id or isFavourite still match.
        return (name.equals(channel?.name, false)
                && streamVideoUrl.equals(channel?.streamVideoUrl, false)
                && thumbnailUrl.equals(channel?.thumbnailUrl, false)
                && thumbnailUrlOriginal.equals(channel?.thumbnailUrlOriginal, false)
                && nameOriginal.equals(channel?.nameOriginal, false))
    }
}
