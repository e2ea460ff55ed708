/*
 * Holds feature-availability flags read from JSON through Gson's field names, plus four
 * purchase-state flags that are computed rather than read. Construction runs the init block, which
 * resets every purchase flag to false and swaps explicit nulls in most support flags for their
 * declared defaults. It then marks the other-player and cast features as purchased when their
 * in-app purchase flag is false. The null swap must run before those checks, since they unwrap
 * with !!.
 */
package com.torridex.models.other

import com.google.gson.annotations.SerializedName

/**
 * The four isPurchased parameters carry no JSON name, and init overwrites whatever value a caller
 * passes for them.
 */
data class SupportsAvailabilityModel(
    @SerializedName("is_original_thumb_icon")
    var isOriginalThumbIcon: Boolean? = true,
    @JvmField
    @SerializedName("is_smart_player_support")
    var isSmartPlayerSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_android_player_support")
    var isAndroidPlayerSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_webview_player_support")
    var isWebviewPlayerSupport: Boolean? = false,
    @JvmField
    @SerializedName("is_other_player_support")
    var isOtherPlayerSupport: Boolean? = false,
    @JvmField
    @SerializedName("is_inapp_other_player_support")
    var isInappOtherPlayerSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_other_player_session_free_support")
    var isOtherPlayerSessionFreeSupport: Boolean? = false,
    @JvmField
    @SerializedName("is_cast_support")
    var isCastSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_all_purchase_support")
    var isAllPurchaseSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_inapp_cast_support")
    var isInappCastSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_cast_session_free_support")
    var isCastSessionFreeSupport: Boolean? = false,
    @JvmField
    @SerializedName("is_remove_ads_support")
    var isRemoveAdsSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_remove_ads_session_free_support")
    var isRemoveAdsSessionFreeSupport: Boolean? = false,
    @JvmField
    @SerializedName("is_purchase_restore_support")
    var isPurchaseRestoreSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_playlist_support")
    var isPlaylistSupport: Boolean? = true,
    @JvmField
    @SerializedName("is_barcode_support")
    var isBarcodeSupport: Boolean? = true,
    @JvmField
    var isPurchasedOtherPlayer: Boolean? = true,
    @JvmField
    var isPurchasedCast: Boolean? = true,
    @JvmField
    var isPurchasedRemoveAds: Boolean? = true,
    @JvmField
    var isPurchasedAll: Boolean? = true,
    @SerializedName("is_override")
    private var isOverride: Boolean? = true,
) {
    // Passing isPurchasedCast = true still ends as false here, unless the in-app check at the end
    // sets it back to true.
    init {
        isPurchasedOtherPlayer = false
        isPurchasedCast = false
        isPurchasedRemoveAds = false
        isPurchasedAll = false
        // Each elvis call brings back the declared default when null is passed explicitly. After
        // it runs, the flags handled here are non-null, which the !! checks below rely on.
        isOverride = isOverride ?: true
        isSmartPlayerSupport = isSmartPlayerSupport ?: true
        isAndroidPlayerSupport = isAndroidPlayerSupport ?: true
        isWebviewPlayerSupport = isWebviewPlayerSupport ?: false
        isOtherPlayerSupport = isOtherPlayerSupport ?: false
        isInappOtherPlayerSupport = isInappOtherPlayerSupport ?: true
        isOtherPlayerSessionFreeSupport = isOtherPlayerSessionFreeSupport ?: false
        isCastSupport = isCastSupport ?: true
        isInappCastSupport = isInappCastSupport ?: true
        isCastSessionFreeSupport = isCastSessionFreeSupport ?: false
        isRemoveAdsSupport = isRemoveAdsSupport ?: true
        isRemoveAdsSessionFreeSupport = isRemoveAdsSessionFreeSupport ?: false
        isPurchaseRestoreSupport = isPurchaseRestoreSupport ?: true
        isPlaylistSupport = isPlaylistSupport ?: true
        isBarcodeSupport = isBarcodeSupport ?: true
        // Without an in-app purchase for a feature, the feature counts as already purchased
        if (!isInappOtherPlayerSupport!!) isPurchasedOtherPlayer = true
        // If isInappCastSupport is null, it becomes true above, so isPurchasedCast stays false; if
        // it is false, isPurchasedCast becomes true. Remove ads has no matching rule, so
        // isPurchasedRemoveAds stays false.
        if (!isInappCastSupport!!) isPurchasedCast = true
    }
}
