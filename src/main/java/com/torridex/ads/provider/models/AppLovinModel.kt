/*
 * Holds AppLovin ad settings that Gson reads from JSON: the SDK key and unit IDs, on/off flags for
 * each ad format, safety-layer flags and click limits, plus a few counters that are not mapped to
 * JSON keys. The class has only the implicit no-arg constructor, so Gson creates the object, the
 * init block sets the defaults, and Gson then writes the keys present in the JSON over them.
 * Fields marked @JvmField are public fields for Java callers, while the others are reached through
 * generated getters and setters.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

class AppLovinModel {

    @JvmField
    @SerializedName("TAG")
    var TAG: String? = null

    @SerializedName("ads_app_id")
    var ads_app_id: String? = null

    @JvmField
    @SerializedName("privacy_policy")
    var privacy_policy: String? = null

    @JvmField
    @SerializedName("sdk_key")
    var sdkKey: String? = null

    @JvmField
    @SerializedName("id_unit_intra")
    var appLovinIntraId: String? = null

    @JvmField
    @SerializedName("id_unit_banner")
    var appLovinBannerID: String? = null

    @JvmField
    @SerializedName("id_unit_open")
    var appLovinOpenId: String? = null

    /**
     * init gives this field no default, so it stays null when the JSON lacks the key, and callers
     * must check it before use.
     */
    @JvmField
    @SerializedName("id_unit_native_multiple")
    var appLovinNativeID: ApplovinNativeAdmodel? = null

    @JvmField
    @SerializedName("rewared_ads_unit_id")
    var appLovinRewaredId: String? = null

    @JvmField
    @SerializedName("is_ads")
    var is_ads: Boolean? = null

    @JvmField
    @SerializedName("is_open_ads")
    var isOpenAds: Boolean? = null

    @JvmField
    @SerializedName("is_native_ads")
    var isNativeAds: Boolean? = null

    @JvmField
    @SerializedName("is_rewared_ads")
    var isRewaredAds: Boolean? = null

    @JvmField
    @SerializedName("is_redirect_custom_impression")
    var isRedirectCustomImpression: Boolean? = null

    @JvmField
    @SerializedName("is_banner_ads")
    var isBannerAds: Boolean? = null

    @JvmField
    @SerializedName("is_interstitial_ads")
    var isInterstitialAds: Boolean? = null

    @JvmField
    @SerializedName("is_initially_ads_container_visible")
    var is_initially_ads_container_visible: Boolean? = null

    @SerializedName("is_stream_player_banner_ads")
    var is_stream_player_banner_ads: Boolean? = null

    @JvmField
    @SerializedName("is_banner_safety_layer_one_click_remove")
    var is_banner_safety_layer_one_click_remove: Boolean? = null

    @JvmField
    @SerializedName("is_interstitial_safety_layer_one_click_remove")
    var is_interstitial_safety_layer_one_click_remove: Boolean? = null

    @JvmField
    @SerializedName("is_illegal_banner_ads")
    var is_illegal_banner_ads: Boolean? = null

    @JvmField
    @SerializedName("is_illegal_interstitial_ads")
    var is_illegal_interstitial_ads: Boolean? = null

    @JvmField
    @SerializedName("is_legal_banner_ads")
    var is_legal_banner_ads: Boolean? = null

    @JvmField
    @SerializedName("is_legal_interstitial_ads")
    var is_legal_interstitial_ads: Boolean? = null

    @JvmField
    @SerializedName("is_unlimited_ads")
    var isUnlimitedAds: Boolean? = null

    @JvmField
    @SerializedName("visibility_percentage")
    var visibility_percentage: Int? = null

    /**
     * Unlike the nullable flags, this one is a non-null Boolean that starts at false, so init does
     * not touch it.
     */
    @SerializedName("is_permanent_safety_layer")
    var is_permanent_safety_layer: Boolean=false

    @JvmField
    var is_Banner_Safety_Layer = false

    @JvmField
    var is_Interstitial_Safety_Layer = false

    @JvmField
    var interstitial_ads_reload_count=0
    @JvmField
    var banner_ads_reload_count=0

    /**
     * init sets this duration to 1 and the banner and interstitial click counts to 0 when the key
     * is missing.
     */
    @SerializedName("ads_clicks_duration_day")
    var ads_clicks_duration_day: Int? = null

    @JvmField
    @SerializedName("ads_banner_clicks_per_duration_day")
    var ads_banner_clicks_per_duration_day: Int? = null
    @SerializedName("ads_interstitial_clicks_per_duration_day")
    var ads_interstitial_clicks_per_duration_day: Int? = null

    // Defaults for values missing from the configuration
    init {
        // The property initializers above run before this block and leave each field null, so
        // every ?: here takes its right-hand side. For example, isBannerAds becomes true and
        // isOpenAds becomes false, and JSON values replace these only after construction.
        TAG = TAG ?: "Applovin Ads"
        privacy_policy = privacy_policy ?: ""
        this.ads_app_id = ads_app_id ?: ""
        // The key and unit IDs default to empty strings rather than null, so they can be read
        // without a null check when the key is absent.
        this.sdkKey = sdkKey ?: ""
        appLovinOpenId = appLovinOpenId ?: ""
        appLovinBannerID = appLovinBannerID ?: ""
        appLovinIntraId = appLovinIntraId ?: ""
        appLovinRewaredId = appLovinRewaredId ?: ""
        // The general, banner, interstitial, container-visibility and stream-player flags default
        // to true, while the open, native, rewarded and custom-impression flags default to false.
        is_ads = is_ads ?: true
        isOpenAds = isOpenAds ?: false
        isNativeAds = isNativeAds ?: false
        isRewaredAds = isRewaredAds ?: false
        isRedirectCustomImpression = isRedirectCustomImpression ?: false
        isBannerAds = isBannerAds ?: true
        isInterstitialAds = isInterstitialAds ?: true
        is_initially_ads_container_visible = is_initially_ads_container_visible ?: true
        is_stream_player_banner_ads = is_stream_player_banner_ads ?: true
        is_banner_safety_layer_one_click_remove = is_banner_safety_layer_one_click_remove ?: true
        is_interstitial_safety_layer_one_click_remove = is_interstitial_safety_layer_one_click_remove ?: true
        // The illegal-ad flags default to true and the legal-ad flags to false, so each pair
        // starts out opposite.
        is_illegal_banner_ads = is_illegal_banner_ads ?: true
        is_illegal_interstitial_ads = is_illegal_interstitial_ads ?: true
        is_legal_banner_ads = is_legal_banner_ads ?: false
        is_legal_interstitial_ads = is_legal_interstitial_ads ?: false
        isUnlimitedAds = isUnlimitedAds ?: false
        // visibility_percentage defaults to 1, not 0.
        visibility_percentage = visibility_percentage ?: 1
        ads_clicks_duration_day = ads_clicks_duration_day ?: 1
        ads_banner_clicks_per_duration_day = ads_banner_clicks_per_duration_day ?: 0
        ads_interstitial_clicks_per_duration_day = ads_interstitial_clicks_per_duration_day ?: 0


    }

}
