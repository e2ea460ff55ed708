package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor. Gson uses it and then
 * assigns the JSON values; afterLoad fills what depends on them.
 */
data class AppUpdateModel(

    @SerializedName("is_popup_dialog")
    var isPopupDialog: Boolean?=null,

    @SerializedName("is_update_require")
    var isUpdateRequire: Boolean?=null,

    @SerializedName("package_id")
    var packageId: String?=null,

    @SerializedName("website_url")
    var websiteUrl: String?=null,

    @SerializedName("download_url")
    var downloadUrl: String?=null,

    @SerializedName("app_icon")
    var appIcon: String?=null,

    @SerializedName("updated_version_code")
    var updatedVersionCode: Int?=null,

    @SerializedName("title")
    var title: String?=null,

    @SerializedName("default_message")
    var defaultMessage: String?=null,

    @SerializedName("is_system_browser")
    var isSystemBrowser: Boolean?=null,

    @SerializedName("log_message")
    var logMessage: String?=null,

    @SerializedName("filename")
    var filename: String?=null,

    @SerializedName("progress_downloading_message")
    var downloadingMessage: String?=null,

    @SerializedName("progress_install_message")
    var installingMessage: String?=null,

) {
    fun isDetailsOK(): Boolean
    {
        return !packageId.isNullOrEmpty() &&
                (!downloadUrl.isNullOrEmpty() ||
                !websiteUrl.isNullOrEmpty()) &&
                !title.isNullOrEmpty() &&
                !filename.isNullOrEmpty() &&
                !logMessage.isNullOrEmpty() &&
                !downloadingMessage.isNullOrEmpty() &&
                !installingMessage.isNullOrEmpty()
    }

    fun reset()
    {
    }

    /** Called once the settings are parsed (TVSettings.afterLoad), when package_id is set. */
    fun afterLoad() {
        if (websiteUrl.isNullOrEmpty())
        {
            websiteUrl = "market://details?id=$packageId"
        }
    }
}
