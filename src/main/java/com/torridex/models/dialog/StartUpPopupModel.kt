/*
 * Gson-mapped settings for a start-up popup that can play a video, open a website or download an
 * application. The init block turns nulls into false or empty. afterLoad must run after parsing so
 * that websiteUrl falls back to the store page of the application. Most fields mirror the
 * Serializable EarningModel, but here they are nullable and keyed by JSON names.
 */
package com.torridex.models.dialog

import com.google.gson.annotations.SerializedName

class StartUpPopupModel {
    /**
     * The only flag init never coalesces, so it can still be null after parsing if the JSON sends
     * null.
     */
    @JvmField
    @SerializedName("is_premium")
    var isPremium: Boolean ? = false

    @SerializedName("is_override")
    private var isOverride: Boolean ? = true

    /**
     * Defaults to false, so the popup stays off unless the JSON enables it.
     */
    @JvmField
    @SerializedName("is_start_up_popup")
    var isStartUpPopup: Boolean ? = false

    @JvmField
    @SerializedName("is_play_in_youtube")
    var isPlayInYoutube: Boolean ? = false

    @JvmField
    @SerializedName("is_system_browser")
    var isSystemBrowser: Boolean ? = false

    /**
     * Passed through as a string; this class gives the value no meaning of its own.
     */
    @JvmField
    @SerializedName("reminder_code")
    var reminderCode: String ? = ""

    /**
     * Stored as received; no value is checked or mapped here.
     */
    @JvmField
    @SerializedName("mode")
    var mode: String ? = ""


    @JvmField
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String ? = ""

    @JvmField
    @SerializedName("referral_code")
    var referralCode: String ? = ""


    @JvmField
    @SerializedName("youtube_video_id")
    var youtubeVideoId: String ? = ""


    @JvmField
    @SerializedName("stream_video_url")
    var streamVideoUrl: String ? = ""


    @JvmField
    @SerializedName("application_package_id")
    var applicationPackageId: String ? = ""


    @JvmField
    @SerializedName("application_download_url")
    var applicationDownloadUrl: String ? = ""


    /**
     * The JSON key has a capital N, and Gson matches names exactly, so a payload spelled
     * "application_filename" leaves this at its default.
     */
    @JvmField
    @SerializedName("application_fileName")
    var applicationFilename: String ? = ""


    @JvmField
    @SerializedName("progress_downloading_message")
    var progressDownloadingMessage: String ? = ""


    @JvmField
    @SerializedName("progress_install_message")
    var progressInstallMessage: String ? = ""


    /**
     * Coalesced last in init, but handled the same way as the other strings.
     */
    @JvmField
    @SerializedName("banner_url")
    var bannerUrl: String ? = ""

    @JvmField
    @SerializedName("full_title")
    var fullTitle: String ? = ""


    @JvmField
    @SerializedName("description")
    var description: String ? = ""

    /**
     * Left out of init on purpose; afterLoad is the only step that fills it when it is missing.
     */
    @JvmField
    @SerializedName("website_url")
    var websiteUrl: String ? = ""


    /**
     * Coalesces every flag except isPremium and every string except websiteUrl.
     */
    init {
        this.isOverride = isOverride ?: true
        this.isStartUpPopup = isStartUpPopup ?: false
        this.isPlayInYoutube = isPlayInYoutube ?: false
        this.isSystemBrowser = isSystemBrowser ?: false
        this.reminderCode = reminderCode?:""
        this.mode = mode?:""
        this.thumbnailUrl = thumbnailUrl?:""
        this.referralCode = referralCode?:""
        this.youtubeVideoId = youtubeVideoId?:""
        this.streamVideoUrl = streamVideoUrl?:""
        this.applicationPackageId = applicationPackageId?:""
        this.applicationDownloadUrl = applicationDownloadUrl?:""
        this.applicationFilename = applicationFilename?:""
        this.progressDownloadingMessage = progressDownloadingMessage?:""
        this.progressInstallMessage = progressInstallMessage?:""
        this.fullTitle = fullTitle?:""
        this.description = description?:""
        this.bannerUrl = bannerUrl?:""
    }

    /** Called once the settings are parsed (TVSettings.afterLoad), when the JSON values are set. */
    fun afterLoad() {
        // Without a website, fall back to the store page of the promoted application
        this.websiteUrl = if(websiteUrl.isNullOrEmpty()){
            "market://details?id=$applicationPackageId"
        }else{
            websiteUrl
        }
    }

}
