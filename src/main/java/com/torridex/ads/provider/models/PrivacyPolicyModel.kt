/*
 * Gson model for privacy policy settings; every field stays null when its JSON key is absent.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class PrivacyPolicyModel(
    @SerializedName("is_privacy_policy")
    var isPrivacyPolicy:Boolean?=null,

    @SerializedName("is_system_browser")
    var isSystemBrowser:Boolean?=null,

    @SerializedName("privacy_policy")
    var privacyPolicy:String?=null,
)
