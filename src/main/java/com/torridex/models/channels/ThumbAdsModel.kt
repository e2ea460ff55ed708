/*
 * Immutable Gson-mapped ad entry: title, subtitle, website URL, icon and feature image, a mode
 * string, and a Boolean read from is_system_browser.
 */
package com.torridex.models.channels

import com.google.gson.annotations.SerializedName

data class ThumbAdsModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("sub_title")
    val subTitle: String,
    @SerializedName("website_url")
    val websiteUrl: String,
    @SerializedName("app_icon")
    val appIcon: String,
    @SerializedName("app_feature_image")
    val appFeatureImage: String,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("is_system_browser")
    val isSystemBrowser: Boolean
)
