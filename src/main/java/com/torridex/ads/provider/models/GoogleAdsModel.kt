/*
 * Holds ad settings parsed from JSON by Gson, one field per @SerializedName key: ad unit ids,
 * on/off switches for each ad format, safety layer options and click limits. The init block gives
 * every nullable field a default. It runs inside the no-argument constructor, which Gson calls
 * before writing fields, so only keys present in the JSON replace those defaults. The Bundle of
 * non-personalized request extras is also built there and kept out of JSON.
 */
package com.torridex.ads.provider.models

import android.os.Bundle
import com.google.gson.annotations.SerializedName

class GoogleAdsModel {

    @JvmField
    @SerializedName("TAG")
    var TAG: String? = null

    @JvmField
    @SerializedName("privacy_policy")
    var privacy_policy: String? = null

    @JvmField
    @SerializedName("ads_app_id")
    var ads_app_id: String? = null

    @JvmField
    @SerializedName("banner_ad_unit_id")
    var banner_ad_unit_id: String? = null

    @JvmField
    @SerializedName("banner_ad_unit_id_android")
    var bannerId: String? = null

    @JvmField
    @SerializedName("interstitial_ad_unit_id")
    var interstitial_ad_unit_id: String? = null

    @JvmField
    @SerializedName("interstitial_ad_unit_id_android")
    var interestialId: String? = null

    @SerializedName("native_ad_unit_id")
    var native_ad_unit_id: String? = null

    @JvmField
    @SerializedName("native_ads_unit_id_android")
    var nativeId: String? = null

    @JvmField
    @SerializedName("native_video_ads_unit_id_android")
    var nativeVideoId: String? = null

    @SerializedName("rewarded_video_ad_unit_id")
    var rewarded_video_ad_unit_id: String? = null

    @JvmField
    @SerializedName("rewared_ads_unit_id")
    var rewaredId: String? = null

    @JvmField
    @SerializedName("app_open_ad_unit_id_android")
    var appOpenAdUnitIdAndroid: String? = null

    @JvmField
    @SerializedName("is_ads")
    var is_ads: Boolean? = null

    @JvmField
    @SerializedName("is_banner_ads")
    var isBannerAds: Boolean? = null

    @JvmField
    @SerializedName("is_interstitial_ads")
    var isInterstitialAds: Boolean? = null

    @JvmField
    @SerializedName("is_open_ads")
    var isOpenAds: Boolean? = null

    @JvmField
    @SerializedName("is_rewared_ads")
    var isRewaredAds: Boolean? = null

    @JvmField
    @SerializedName("is_native_ads")
    var isNativeAds: Boolean? = null

    @JvmField
    @SerializedName("is_redirect_custom_impression")
    var isRedirectCustomImpression: Boolean? = null

    @JvmField
    @SerializedName("is_permanent_safety_layer")
    var is_permanent_safety_layer: Boolean? = null

    @JvmField
    @SerializedName("is_initially_ads_container_visible")
    var is_initially_ads_container_visible: Boolean? = null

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

    @SerializedName("is_stream_player_banner_ads")
    var is_stream_player_banner_ads: Boolean? = null

    @SerializedName("ads_clicks_duration_day")
    var ads_clicks_duration_day: Int? = null

    @JvmField
    @SerializedName("visibility_percentage")
    var visibility_percentage: Int? = null

    /**
     * The JSON key "no_of_click_interstitial" differs from the Kotlin name, so renaming the
     * property alone keeps parsing intact.
     */
    @JvmField
    @SerializedName("no_of_click_interstitial")
    var intraAdClickInterval: Int? = null

    @JvmField
    @SerializedName("ads_interstitial_clicks_per_duration_day")
    var ads_interstitial_clicks_per_duration_day: Int? = null

    @JvmField
    @SerializedName("ads_banner_clicks_per_duration_day")
    var ads_banner_clicks_per_duration_day: Int? = null

    @SerializedName("safety_layer_delay_millisecond")
    var safety_layer_delay_millisecond: Long? = null

    var interstitial_ads_reload_count: Int = 0
    @JvmField
    var banner_ads_reload_count: Int = 0
    var is_Interstitial_Safety_Layer: Boolean = false
    @JvmField
    var is_Banner_Safety_Layer: Boolean = false
    @Transient
    lateinit var non_personalize_extras: Bundle

    init {

        // This is the only assignment of the lateinit property, and it runs on every construction.
        non_personalize_extras = Bundle().apply {
            // Request non-personalized ads
            putString("npa", "1")
        }
        // The property initializers above have already run, so each field is still null here and
        // every elvis takes its right-hand default. Gson writes the JSON values only after this
        // block.
        TAG = TAG ?: "Google Ads"
        privacy_policy = privacy_policy ?: ""
        ads_app_id = ads_app_id ?: ""
        banner_ad_unit_id = banner_ad_unit_id ?: ""
        // The fallback is read during construction, when banner_ad_unit_id has just become "", so
        // bannerId also starts as "". For example, JSON holding only "banner_ad_unit_id":"x"
        // leaves bannerId as "", not "x". The same applies to interestialId, nativeId,
        // nativeVideoId and rewaredId.
        bannerId = bannerId ?: banner_ad_unit_id
        interstitial_ad_unit_id = interstitial_ad_unit_id ?: ""
        interestialId = interestialId ?: interstitial_ad_unit_id
        native_ad_unit_id = native_ad_unit_id ?: ""
        nativeId = nativeId ?: native_ad_unit_id
        nativeVideoId = nativeVideoId ?: nativeId
        rewarded_video_ad_unit_id = rewarded_video_ad_unit_id ?: ""
        rewaredId = rewaredId ?: rewarded_video_ad_unit_id
        appOpenAdUnitIdAndroid = appOpenAdUnitIdAndroid ?: ""
        // The master switch, banner and interstitial flags default to true; open, rewarded and
        // native flags default to false.
        is_ads = is_ads ?: true
        isBannerAds = isBannerAds ?: true
        isInterstitialAds = isInterstitialAds ?: true
        isOpenAds = isOpenAds ?: false
        isRewaredAds = isRewaredAds ?: false
        isNativeAds = isNativeAds ?: false
        isRedirectCustomImpression = isRedirectCustomImpression ?: false
        is_permanent_safety_layer = is_permanent_safety_layer ?: false
        is_initially_ads_container_visible = is_initially_ads_container_visible ?: true
        is_banner_safety_layer_one_click_remove = is_banner_safety_layer_one_click_remove ?: true
        is_interstitial_safety_layer_one_click_remove = is_interstitial_safety_layer_one_click_remove ?: true
        is_illegal_banner_ads = is_illegal_banner_ads ?: true
        is_illegal_interstitial_ads = is_illegal_interstitial_ads ?: true
        is_legal_banner_ads = is_legal_banner_ads ?: false
        is_legal_interstitial_ads = is_legal_interstitial_ads ?: false
        is_stream_player_banner_ads = is_stream_player_banner_ads ?: false
        // Missing keys give a duration of 1 day, 2 interstitial and 2 banner clicks per duration,
        // and a visibility_percentage of 1.
        ads_clicks_duration_day = ads_clicks_duration_day ?: 1
        visibility_percentage = visibility_percentage ?: 1
        intraAdClickInterval = intraAdClickInterval ?: 0
        ads_interstitial_clicks_per_duration_day = ads_interstitial_clicks_per_duration_day ?: 2
        ads_banner_clicks_per_duration_day = ads_banner_clicks_per_duration_day ?: 2
        safety_layer_delay_millisecond = safety_layer_delay_millisecond ?: 100L
    }

}
