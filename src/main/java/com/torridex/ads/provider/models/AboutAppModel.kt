/*
 * Gson fills the about-app flag, title and message from their JSON keys; absent keys leave nulls.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class AboutAppModel(
    @SerializedName("is_about_app")
    var isAboutApp: Boolean? = null,

    @SerializedName("about_title")
    var aboutTitle: String? = null,

    @SerializedName("about_message")
    var aboutMessage: String? = null,
)
