/*
 * Gson-mapped settings for opening the official website. They hold the URL and whether to use the
 * system browser, with non-null defaults restored in init.
 */
package com.torridex.models.dialog

import com.google.gson.annotations.SerializedName

class OfficialWebsiteModel {

    @SerializedName("is_override")
    var isOverride: Boolean? = true

    @JvmField
    @SerializedName("is_official_website")
    var isOfficialWebsite: Boolean? = true

    @JvmField
    @SerializedName("is_system_browser")
    var isSystemBrowser: Boolean? = false

    @JvmField
    @SerializedName("official_website")
    var officialWebsite: String? = ""


    /**
     * Null becomes on, not system browser, and an empty URL.
     */
    init {
        this.isOverride = isOverride?:true
        this.isOfficialWebsite = isOfficialWebsite?:true
        this.isSystemBrowser = isSystemBrowser?:false
        this.officialWebsite = officialWebsite?:""
    }

}
