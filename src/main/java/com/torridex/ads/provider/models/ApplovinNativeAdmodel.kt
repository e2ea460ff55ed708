/*
 * Gson model holding three optional strings read from the keys small, medium and manual.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class ApplovinNativeAdmodel(
  @SerializedName("small") var small: String? = null,
  @SerializedName("medium") var medium: String? = null,
  @SerializedName("manual") var manual: String? = null
)
