/*
 * Carries the remove-ads dialog title, messages, banner URL and in-app SKU, each read from the
 * snake_case JSON key named by @SerializedName.
 */
package com.torridex.models.dialog.support

import com.google.gson.annotations.SerializedName

class RemoveAdsModel {
    @SerializedName("is_override")
    private var isOverride: Boolean? = true

    @JvmField
    @SerializedName("remove_ads_title")
    var removeAdsTitle: String? = null

    @JvmField
    @SerializedName("inapp_remove_ads_message")
    var inappRemoveAdsMessage: String? = null

    @JvmField
    @SerializedName("inapp_remove_ads_sku")
    var inappRemoveAdsSku: String? = null

    @JvmField
    @SerializedName("remove_ads_banner_url")
    var removeAdsBannerUrl: String? = null

    @JvmField
    @SerializedName("success_remove_ads_message")
    var successRemoveAdsMessage: String? = null

    /**
     * At construction each String is still null and is set to an empty string, so readers see ""
     * until a real value is assigned.
     */
    init {
        removeAdsTitle = removeAdsTitle ?: ""
        inappRemoveAdsMessage = inappRemoveAdsMessage ?: ""
        inappRemoveAdsSku = inappRemoveAdsSku ?: ""
        removeAdsBannerUrl = removeAdsBannerUrl ?: ""
        successRemoveAdsMessage = successRemoveAdsMessage ?: ""
    }
}
