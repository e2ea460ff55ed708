/*
 * Holds custom ad settings that Gson fills through the SerializedName keys, plus a list of ad
 * items that parsing() fills from an org.json object. parsing() reads the "ads_list" object and
 * turns each of its values into a CustomAdsItem, which then parses its own fields and keeps a
 * default for any key that is missing. JSON errors are caught and printed at both levels, so the
 * caller gets a partly filled model rather than an exception.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

import org.json.JSONException
import org.json.JSONObject

data class CustomAdsModel(
  @SerializedName("qureka_link") var redirectLink:String? =  null,
  @SerializedName("is_quraka_banner") var isBanner :Boolean?  = null,
  @SerializedName("is_quraka_intera") var isInterstitial :Boolean?  = null,
  @SerializedName("is_quraka_native") var isNative :Boolean?  = null,
  @SerializedName("close_button_to_direct_web") var isCloseButtonToRedirectWeb :Boolean?  = null,
  @SerializedName("is_redirect_custom_impression") var isRedirectCustomImpression:Boolean? = null,
  @SerializedName("quraka_intra_image") var customInterestialImages:ArrayList<String>? = null,
  @SerializedName("quraka_native_image") var customNativeImages:ArrayList<String>? = null,
  @SerializedName("quraka_banner_image") var customBannerImages:ArrayList<String>? = null,
) {
/**
 * Stays null until parsing() sees an "ads_list" key; it then becomes a new list with one item per
 * entry, in the order the keys iterate.
 */
var adsList: MutableList<CustomAdsModel.CustomAdsItem>? = null
  fun parsing(mJsonObject: JSONObject?) {
    if (mJsonObject == null) {
      return
    }
    try {
      // Without "ads_list", adsList is left as it was, so the result of an earlier call survives.
      if (mJsonObject.has("ads_list")) {
        val jsonAdsList = mJsonObject.getJSONObject("ads_list")
        adsList = ArrayList()
        // An empty "ads_list" object leaves an empty, non-null list; for example
        // {"ads_list":{"a":{...},"b":{...}}} yields two items.
        if (jsonAdsList != null && jsonAdsList.keys().hasNext()) {
          val adsListIterator: Iterator<String> = jsonAdsList.keys()
          while (adsListIterator.hasNext()) {
            val adsListIteratorkey = adsListIterator.next()
            val customAdsItem = CustomAdsItem()
            // A value that is not a JSON object throws here, which ends the loop in the outer
            // catch; items added before it are kept.
            val jsonCustomAdsItem = jsonAdsList.getJSONObject(adsListIteratorkey)
            customAdsItem.parsing(jsonCustomAdsItem)
            if (adsList != null) {
              adsList!!.add(customAdsItem)
            }
          }
        }
      }
    } catch (je: JSONException) {
      je.printStackTrace()
    }
  }

  /**
   * One ad entry; each string field starts with a fallback value, so a missing key never leaves it
   * null.
   */
  class CustomAdsItem {
    var id: Int? = null
    var onBackClose :Boolean = true
    var isBannerWebview :Boolean = false
    var title: String = ""
    var description: String = ""
    var bannerImage: String = ""
    var logoImage: String = ""
    var websiteUrl: String = ""
    var playlistUrl: String = ""
    var backgroundColor = "#666666"
    var textTitleColor = "#ffffff"
    var textDescriptionColor = "#ffffff"
    /**
     * Each key is read only if present; a value of the wrong type throws, and after the catch the
     * fields set before it keep their new values while later fields keep their defaults.
     */
    fun parsing(jsonCustomAdsItem: JSONObject) {
      try {
        // id stays null when the key is absent, unlike the other fields, which have non-null
        // defaults.
        id = if (jsonCustomAdsItem.has("id")) jsonCustomAdsItem.getInt("id") else id
        if (jsonCustomAdsItem.has("on_back_close")) {
          onBackClose = jsonCustomAdsItem.getBoolean("on_back_close")
        }
        if (jsonCustomAdsItem.has("is_banner_webview")) {
          isBannerWebview = jsonCustomAdsItem.getBoolean("is_banner_webview")
        }
        title = if (jsonCustomAdsItem.has("title")) jsonCustomAdsItem.getString("title") else title
        description =
          if (jsonCustomAdsItem.has("description")) jsonCustomAdsItem.getString("description") else description
        bannerImage =
          if (jsonCustomAdsItem.has("banner_image")) jsonCustomAdsItem.getString("banner_image") else bannerImage
        logoImage =
          if (jsonCustomAdsItem.has("logo_image")) jsonCustomAdsItem.getString("logo_image") else logoImage
        websiteUrl =
          if (jsonCustomAdsItem.has("website_url")) jsonCustomAdsItem.getString("website_url") else websiteUrl
        playlistUrl =
          if (jsonCustomAdsItem.has("playlist_url")) jsonCustomAdsItem.getString("playlist_url") else playlistUrl
        backgroundColor =
          if (jsonCustomAdsItem.has("background_color")) jsonCustomAdsItem.getString("background_color") else backgroundColor
        textTitleColor =
          if (jsonCustomAdsItem.has("text_title_color")) jsonCustomAdsItem.getString("text_title_color") else textTitleColor
        textDescriptionColor =
          if (jsonCustomAdsItem.has("text_description_color")) jsonCustomAdsItem.getString("text_description_color") else textDescriptionColor
      } catch (je: JSONException) {
        je.printStackTrace()
      }
    }
  }

}
