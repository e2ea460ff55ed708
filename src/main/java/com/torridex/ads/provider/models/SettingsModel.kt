/*
 * Carries remote app settings that Gson maps from JSON: branding, links, one nested model per
 * feature or ad network, and ordered ad-provider sequences. A general adsSequence backs five
 * per-format sequences. After parsing, setDefaultValues copies it into any format sequence that
 * arrived null or empty, so callers should run it before reading those sequences.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * isAllAds and isFollowLoopSequenceAds default to true when constructed without them; every other
 * property defaults to null.
 */
open class SettingsModel(
    @SerializedName("app_logo") var appLogo: String? = null,
    @SerializedName("is_all_ads") var isAllAds: Boolean? = true,
    @SerializedName("is_follow_loop_sequence_ads") var isFollowLoopSequenceAds: Boolean? = true,
    @SerializedName("app_title") var appTitle: String? = null,
    @SerializedName("ads_sequence") var adsSequence:ArrayList<String>? = null,

    @SerializedName("intra_ads_sequence") var intraAdsSequence:ArrayList<String>? = null,
    @SerializedName("rewards_ads_sequence") var rewardAdsSequence : ArrayList<String>? = null,
    @SerializedName("native_ads_sequence") var nativeAdsSequence : ArrayList<String>? = null,
    @SerializedName("banner_ads_sequence") var banneAdsSequence : ArrayList<String>? = null,
    @SerializedName("open_ads_sequence") var openAdsSequence : ArrayList<String>? = null,

    @SerializedName("extra_url") var extraUrl: String? = null,
    @SerializedName("more_live_apps") var moreLiveApps: String? = null,
    @SerializedName("iptv_player_url") var iptvPlayerUrl: String? = null,
    @SerializedName("ad_setting") var adSetting: AdSettingModel? = null,
    @SerializedName("app_update") var appUpdate: AppUpdateModel? = null,
    @SerializedName("exit_dialog") var exitDialog: ExitDialogModel? = null,
    @SerializedName("reward_dialog") var rewardDialog: RewardDialogModel? = null,
    @SerializedName("about_app") var aboutApp: AboutAppModel? = null,
    @SerializedName("rate_app") var rateApp: RateAppModel? = null,
    @SerializedName("more_app") var moreApp: MoreAppModel? = null,
    @SerializedName("share_app") var shareApp: ShareAppModel? = null,
    @SerializedName("privacy_policy") var privacyPolicy: PrivacyPolicyModel? = null,
    @SerializedName("terms_of_use") var termsOfUse: TermsOfUseModel? = null,
    @SerializedName("error_report") var errorReport: ErrorReportModel? = null,
    @SerializedName("feedback_support") var feedbackSupport: FeedbackSupportModel? = null,
    @SerializedName("google_ads") var googleAds: GoogleAdsModel? = null,
    @SerializedName("facebook_ads") var facebookAds: FacebookAdsModel? = null,
    @SerializedName("app_lovin") var appLovin: AppLovinModel? = null,
    @SerializedName("custom_ads") var customAds: CustomAdsModel? = null
) {

    // Extension function to check if an ArrayList is null or empty
    private fun ArrayList<String>?.isNullOrEmpty(): Boolean {
        // An empty list counts the same as a missing one, so an empty per-format sequence from
        // JSON also falls back to adsSequence.
        return this == null || this.isEmpty()
    }

    // Assigns the same list reference, not a copy, so a filled-in format sequence and adsSequence
    // then share one ArrayList. Example: adsSequence ["a","b"] with openAdsSequence [] leaves
    // openAdsSequence as that ["a","b"] list; if adsSequence is null too, the format sequence ends
    // up null.
    fun setDefaultValues() {
        if (intraAdsSequence.isNullOrEmpty()) intraAdsSequence = adsSequence
        if (rewardAdsSequence.isNullOrEmpty()) rewardAdsSequence = adsSequence
        if (nativeAdsSequence.isNullOrEmpty()) nativeAdsSequence = adsSequence
        if (banneAdsSequence.isNullOrEmpty()) banneAdsSequence = adsSequence
        if (openAdsSequence.isNullOrEmpty()) openAdsSequence = adsSequence

    }
}
