/*
 * Gson model for the more-apps setting; missing keys leave isMoreApp false and both strings null.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class MoreAppModel(
    @SerializedName("is_more_app")
    var isMoreApp:Boolean?=false,

    @SerializedName("developer_id")
    var developerId:String?=null,

    @SerializedName("more_app_url")
    var moreAppUrl:String?=null,
)
