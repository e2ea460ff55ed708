/*
 * Holds the app settings that Gson fills from JSON by the names given in @SerializedName, together
 * with state kept only on the device: whether ads show, the consent status, channel data and ad
 * thumbnails. The constructor reloads the consent status from shared preferences and makes sure
 * the banner list exists. Once Gson has filled the fields, afterLoad must be called so the nested
 * sections can build their own values and write some of them to preferences. The companion flags
 * are static and shared by every instance.
 */
package com.torridex.models

import com.google.gson.annotations.SerializedName
import com.torridex.ads.provider.models.SettingsModel
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.channels.PocketChannelData
import com.torridex.models.channels.ThumbAdsModel
import com.torridex.models.dialog.ChannelReportSupportModel
import com.torridex.models.dialog.DisclaimerAppModel
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.models.dialog.LiveSupportModel
import com.torridex.models.dialog.OfficialWebsiteModel
import com.torridex.models.dialog.SocialModel
import com.torridex.models.dialog.StartUpPopupModel
import com.torridex.models.dialog.support.ChromecastModel
import com.torridex.models.dialog.support.FullPurchaseModel
import com.torridex.models.dialog.support.OtherPlayerModel
import com.torridex.models.dialog.support.PurchaseRestoreModel
import com.torridex.models.dialog.support.RemoveAdsModel
import com.torridex.models.other.ExtraBannerAd
import com.torridex.models.other.GuideModel
import com.torridex.models.other.PlaylistDetail
import com.torridex.models.other.SplashModel
import com.torridex.models.other.SupportsAvailabilityModel
import com.torridex.models.stream.LiveStreamSettingsModel
import com.torridex.models.stream.VideoPlayerSettingsModel

import java.util.ArrayList

data class TVSettings(
    @SerializedName("app_guide_data")
    var appGuideData: GuideModel? = null,
    @SerializedName("inapp_purchase_settings")
    var inappPurchaseSettings: InappPurchaseSettingsModel? = null,
    @SerializedName("supports_availability")
    var supportsAvailability: SupportsAvailabilityModel? = null,
    @SerializedName("full_purchase_support")
    var fullPurchaseSupport: FullPurchaseModel? = null,
    @SerializedName("other_player_support")
    var otherPlayerSupport: OtherPlayerModel? = null,
    @SerializedName("chromecast_support")
    var chromecastSupport: ChromecastModel? = null,
    @SerializedName("remove_ads_support")
    var removeAdsSupport: RemoveAdsModel? = null,
    @SerializedName("purchase_restore_support")
    var purchaseRestoreSupport: PurchaseRestoreModel? = null,
    @SerializedName("disclaimer_app")
    var disclaimerApp: DisclaimerAppModel? = null,
    @SerializedName("playlist_detail")
    var playlistDetail: PlaylistDetail? = null,
    @SerializedName("official_website")
    var officialWebsite: OfficialWebsiteModel? = null,
    @SerializedName("splash_screen")
    var splashScreen: SplashModel? = null,
    @SerializedName("live_support")
    var liveSupport: LiveSupportModel? = null,
    @SerializedName("start_up_popup")
    var startUpPopup: StartUpPopupModel? = null,
    @SerializedName("channel_report_support")
    var channelReportSupport: ChannelReportSupportModel? = null,
    @SerializedName("social_support")
    var socialSupport: SocialModel? = null,
    @SerializedName("live_stream_settings")
    var liveStreamSettings: LiveStreamSettingsModel? = null,
    @SerializedName("video_player_settings")
    var videoPlayerSettings: VideoPlayerSettingsModel? = null,
    @SerializedName("extra_banner_ads")
    var extraBannerAds: ArrayList<ExtraBannerAd>? = null,
    var isAdsShown: Boolean = true,
    var consentStatus: String? = "unknown",
    var channelData: PocketChannelData? = null,
    var adsData: ArrayList<ThumbAdsModel>? = null
) : SettingsModel() {
    companion object {
        var isDebugMode: Boolean = false
        @JvmField
        var sentToSettings: Boolean = false
        @JvmField
        var isCoreApp: Boolean = false
    }

    // Runs on every construction, so a consentStatus argument never survives.
    init {
        // The stored consent status always replaces the one passed in
        consentStatus = SharedPreferenceManager.getString("current_consent_status", "unknown")
        // Gives callers an empty list instead of null right after construction. The JSON may still
        // replace it when Gson sets the fields afterwards.
        if (extraBannerAds == null)
            extraBannerAds = ArrayList()
    }

    /**
     * Gson sets the JSON values after the models' init blocks, so what is built from those values
     * is done here, once the settings are parsed (BaseActivity.tvResponse calls it when set).
     */
    fun afterLoad() {
        // Runs before any nested section's afterLoad.
        setDefaultValues()
        splashScreen?.storePreferences()
        // Each safe call skips a section missing from the JSON. For example, with no
        // "chromecast_support" key, chromecastSupport stays null and its afterLoad never runs.
        appUpdate?.afterLoad()
        inappPurchaseSettings?.afterLoad()
        chromecastSupport?.afterLoad()
        startUpPopup?.afterLoad()
        channelReportSupport?.afterLoad()
        feedbackSupport?.afterLoad()
        // Nothing is written below unless both errorReport and its emailId are non-null, so an
        // address stored earlier stays in place otherwise.
        liveStreamSettings?.afterLoad()
        // CrashReportActivity runs in its own process and reads the address from the preferences
        errorReport?.emailId?.let { SharedPreferenceManager.putString(SharedPreferenceManager.ERROR_REPORT_EMAIL_ID, it) }
    }


}
