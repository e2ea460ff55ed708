/*
 * An extension that loads open ads again after an ad has been dismissed.
 */
package com.torridex.ads.base

suspend fun BaseAdActivity.onAdDismissLoadOpenAds() {
    loadOpenAds()
}
