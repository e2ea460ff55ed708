/*
 * Gson-mapped settings for live support, reached by URL, a messenger id or URI, or an app
 * download, plus display texts and images. There is no init or afterLoad, so every field, the
 * booleans included, defaults to null and stays null when the JSON omits it.
 */
package com.torridex.models.dialog

import com.google.gson.annotations.SerializedName

class LiveSupportModel {

    /**
     * Null here means the JSON gave no value, not false, so callers must choose how to read a
     * missing flag.
     */
    @JvmField
    @SerializedName("is_live_support")
    var isLiveSupport: Boolean?  = null

    /**
     * Unlike most models here, this flag is public and nullable.
     */
    @JvmField
    @SerializedName("is_override")
    var isOverride: Boolean? = null

    @JvmField
    @SerializedName("is_system_browser")
    var isSystemBrowser: Boolean? = null

    /**
     * Each contact route is a separate nullable field, and nothing here checks that at least one
     * is set.
     */
    @JvmField
    @SerializedName("live_support_url")
    var liveSupportUrl: String? = null

    @JvmField
    @SerializedName("fb_messenger_id")
    var fbMessengerId: String? = null

    @JvmField
    @SerializedName("fb_messenger_uri")
    var fbMessengerUri: String? = null

    @JvmField
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    @JvmField
    @SerializedName("banner_url")
    var bannerUrl: String? = null

    @JvmField
    @SerializedName("progress_downloading_message")
    var progressDownloadingMessage: String? = null


    @JvmField
    @SerializedName("progress_install_message")
    var progressInstallMessage: String? = null


    @JvmField
    @SerializedName("full_title")
    var fullTitle: String? = null

    @JvmField
    @SerializedName("description")
    var description: String? = null

    @JvmField
    @SerializedName("website_url")
    var websiteUrl: String? = null

    /**
     * Paired with applicationPackageId below; both are nullable and are not checked against each
     * other.
     */
    @JvmField
    @SerializedName("application_download_url")
    var applicationDownloadUrl: String? = null

    @JvmField
    @SerializedName("application_package_id")
    var applicationPackageId: String? = null

}
