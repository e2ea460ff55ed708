/*
 * Holds ad settings read from JSON, where each annotated field maps to its named key. Gson builds
 * the object through the no-argument constructor, so the init block runs first and gives every
 * nullable field a default. Gson then overwrites only the fields whose keys appear in the JSON, so
 * fields with absent keys keep these defaults.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

class FacebookAdsModel {
    @SerializedName("TAG")
    @JvmField
    var TAG: String? = null

    @SerializedName("privacy_policy")
    @JvmField
    var privacy_policy: String? = null

    @SerializedName("is_ads")
    @JvmField
    var is_ads: Boolean? = null

    @SerializedName("is_banner_ads")
    @JvmField
    var isBannerAds: Boolean? = null

    @SerializedName("is_interstitial_ads")
    @JvmField
    var isInterstitialAds: Boolean? = null

    @SerializedName("is_initially_ads_container_visible")
    @JvmField
    var is_initially_ads_container_visible: Boolean? = null

    @SerializedName("is_stream_player_banner_ads")
    @JvmField
    var is_stream_player_banner_ads: Boolean? = null

    @SerializedName("is_banner_safety_layer_one_click_remove")
    @JvmField
    var is_banner_safety_layer_one_click_remove: Boolean? = null

    @SerializedName("is_interstitial_safety_layer_one_click_remove")
    @JvmField
    var is_interstitial_safety_layer_one_click_remove: Boolean? = null

    @SerializedName("is_illegal_banner_ads")
    @JvmField
    var is_illegal_banner_ads: Boolean? = null

    @SerializedName("is_illegal_interstitial_ads")
    @JvmField
    var is_illegal_interstitial_ads: Boolean? = null

    @SerializedName("is_permanent_safety_layer")
    @JvmField
    var is_permanent_safety_layer: Boolean? = null

    @SerializedName("is_legal_banner_ads")
    @JvmField
    var is_legal_banner_ads: Boolean? = null

    @SerializedName("is_legal_interstitial_ads")
    @JvmField
    var is_legal_interstitial_ads: Boolean? = null

    @SerializedName("ads_app_id")
    var ads_app_id: String? = null

    @SerializedName("banner_ad_unit_id")
    @JvmField
    var banner_ad_unit_id: String? = null

    @SerializedName("banner_ad_unit_id_android")
    @JvmField
    var bannerId: String? = null

    @SerializedName("interstitial_ad_unit_id")
    @JvmField
    var interstitial_ad_unit_id: String? = null

    @SerializedName("interstitial_ad_unit_id_android")
    @JvmField
    var interestialId: String? = null

    @SerializedName("native_ads_unit_id_android")
    @JvmField
    var nativeId: String? = null

    @SerializedName("rewared_ads_unit_id")
    @JvmField
    var rewaredId: String? = null

    @SerializedName("visibility_percentage")
    @JvmField
    var visibility_percentage: Int? = null

    @SerializedName("ads_banner_clicks_per_duration_day")
    @JvmField
    var ads_banner_clicks_per_duration_day: Int? = null

    @SerializedName("ads_interstitial_clicks_per_duration_day")
    var ads_interstitial_clicks_per_duration_day: Int? = null

    @SerializedName("ads_clicks_duration_day")
    var ads_clicks_duration_day: Int? = null

    @SerializedName("is_redirect_custom_impression")
    @JvmField
    var isRedirectCustomImpression: Boolean? = null

    @SerializedName("is_native_ads")
    @JvmField
    var isNativeAds: Boolean? = null

    @SerializedName("is_rewared_ads")
    @JvmField
    var isRewaredAds: Boolean? = null

    @JvmField
    var is_Banner_Safety_Layer: Boolean = false

    @JvmField
    var is_Interstitial_Safety_Layer: Boolean = false

    @SerializedName("no_of_click_interstitial")
    @JvmField
    var intraAdClickInterval: Int? = null

    /**
     * Both reload counters start at 0, and the init block leaves them untouched.
     */
    @JvmField
    var banner_ads_reload_count = 0

    var interstitial_ads_reload_count = 0

    /**
     * The property initializers above run before this block and leave every nullable field null,
     * so each elvis here always takes its right side; in effect the block only assigns defaults,
     * which Gson later replaces for each key present.
     */
    init {
        TAG = TAG ?: "Facebook Ads"
        privacy_policy = privacy_policy ?: ""
        is_ads = is_ads ?: true
        isBannerAds = isBannerAds ?: true
        isInterstitialAds = isInterstitialAds ?: true
        is_initially_ads_container_visible = is_initially_ads_container_visible ?: true
        is_stream_player_banner_ads = is_stream_player_banner_ads ?: true
        is_banner_safety_layer_one_click_remove = is_banner_safety_layer_one_click_remove ?: true
        is_interstitial_safety_layer_one_click_remove = is_interstitial_safety_layer_one_click_remove ?: true
        is_illegal_banner_ads = is_illegal_banner_ads ?: true
        is_illegal_interstitial_ads = is_illegal_interstitial_ads ?: true
        is_permanent_safety_layer = is_permanent_safety_layer ?: false
        is_legal_banner_ads = is_legal_banner_ads ?: false
        is_legal_interstitial_ads = is_legal_interstitial_ads ?: false
        ads_app_id = ads_app_id ?: ""

        banner_ad_unit_id = banner_ad_unit_id ?: ""
        // banner_ad_unit_id was just set to an empty string, so bannerId also becomes empty; after
        // parsing, bannerId does not fall back to banner_ad_unit_id, because Gson fills each one
        // from its own key. The interstitial pair below works the same way.
        bannerId = bannerId ?: banner_ad_unit_id

        interstitial_ad_unit_id = interstitial_ad_unit_id ?: ""
        interestialId = interestialId ?: interstitial_ad_unit_id

        nativeId = nativeId ?: ""
        rewaredId = rewaredId ?: ""

        // Numeric defaults are visibility_percentage 1, two banner and two interstitial clicks per
        // duration, ads_clicks_duration_day 1, and intraAdClickInterval 0.
        visibility_percentage = visibility_percentage ?: 1 // Default: 1
        ads_banner_clicks_per_duration_day = ads_banner_clicks_per_duration_day ?: 2
        ads_interstitial_clicks_per_duration_day = ads_interstitial_clicks_per_duration_day ?: 2
        ads_clicks_duration_day = ads_clicks_duration_day ?: 1

        isRedirectCustomImpression = isRedirectCustomImpression ?: false //Default: false
        isNativeAds = isNativeAds ?: false
        isRewaredAds = isRewaredAds ?: false
        intraAdClickInterval = intraAdClickInterval ?: 0
    }

}
