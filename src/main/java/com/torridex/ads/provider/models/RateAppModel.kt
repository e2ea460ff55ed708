/*
 * Gson model for rate-app settings; a missing is_rate_app key leaves isRateApp false, and missing
 * strings stay null.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class RateAppModel(
    @SerializedName("is_rate_app")
    var isRateApp:Boolean?=false,
    @SerializedName("package_id")
    var packageId:String?=null,
    @SerializedName("rate_app_url")
    var rateAppUrl:String?=null,
    @SerializedName("rate_message")
    var rateMessage:String?=null,
)
