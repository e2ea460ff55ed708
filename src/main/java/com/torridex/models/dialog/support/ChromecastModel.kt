/*
 * Holds cast settings read from the JSON keys named by @SerializedName: agent and referer strings,
 * package name, in-app SKU and texts, banner URL, status messages and a download or website
 * target. Construction runs the init block, which sets every nullable String except websiteUrl to
 * an empty string. afterLoad must be called after the values are filled in, because it derives
 * websiteUrl from castPackageName.
 */
package com.torridex.models.dialog.support

import com.google.gson.annotations.SerializedName

class ChromecastModel {
    @SerializedName("is_override")
    private var isOverride: Boolean? = true

    @JvmField
    @SerializedName("is_system_browser")
    var isSystemBrowser: Boolean? = true

    @JvmField
    @SerializedName("cast_title")
    var castTitle: String? = null

    @JvmField
    @SerializedName("cast_agent")
    var castAgent: String? = null

    @JvmField
    @SerializedName("cast_referer")
    var castReferer: String? = null

    @JvmField
    @SerializedName("cast_package_name")
    var castPackageName: String? = null

    @JvmField
    @SerializedName("inapp_cast_sku")
    var inappCastSku: String? = null

    @JvmField
    @SerializedName("inapp_cast_message")
    var inappCastMessage: String? = null

    @JvmField
    @SerializedName("cast_banner_url")
    var castBannerUrl: String? = null

    @JvmField
    @SerializedName("initial_cast_message")
    var initialCastMessage: String? = null

    @JvmField
    @SerializedName("success_cast_message")
    var successCastMessage: String? = null

    @JvmField
    @SerializedName("download_url")
    var downloadUrl: String? = null

    /**
     * Init leaves this null; afterLoad fills it whenever it is still null or empty.
     */
    @JvmField
    @SerializedName("website_url")
    var websiteUrl: String? = null

    @JvmField
    @SerializedName("filename")
    var fileName: String? = null

    @JvmField
    @SerializedName("downloading_message")
    var downloadingMessage: String? = null

    @JvmField
    @SerializedName("installing_message")
    var installingMessage: String? = null

    /**
     * Property initializers run before this block, so each elvis sees null (or true) and stores
     * the default; values assigned later replace these.
     */
    init {
        isSystemBrowser = isSystemBrowser ?: true
        castTitle = castTitle ?: ""
        castAgent = castAgent ?: ""
        castReferer = castReferer ?: ""
        castPackageName = castPackageName ?: ""
        inappCastSku = inappCastSku ?: ""
        inappCastMessage = inappCastMessage ?: ""
        castBannerUrl = castBannerUrl ?: ""
        initialCastMessage = initialCastMessage ?: ""
        successCastMessage = successCastMessage ?: ""
        downloadUrl = downloadUrl ?: ""
        fileName = fileName ?: ""
        downloadingMessage = downloadingMessage ?: ""
        installingMessage = installingMessage ?: ""
    }

    /** Called once the settings are parsed (TVSettings.afterLoad), when the JSON values are set. */
    fun afterLoad() {
        // Without a website, fall back to the Play Store page of the cast package
        websiteUrl = if (websiteUrl.isNullOrEmpty()) {
            "market://details?id=${castPackageName ?: ""}"
        } else {
            websiteUrl
        }
    }
}
