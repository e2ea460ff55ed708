/*
 * Reacts to a native ad load for slot adsId in CommonAds.nativeAds. Success marks the slot loaded
 * and passes adsId to the callback. Failure frees the slot, advances the sequence and retries at
 * pos + 1.
 */
package com.torridex.ads.base

import com.torridex.ads.callback.AdLoadCallback

class LoadNativeCallback(private val adsId: Int, private val onAdLoadedCallback: ((Int) -> Unit)?, private val activity: BaseAdActivity, private val pos: Int) : AdLoadCallback {
    override fun onAdLoaded(ads: Ads) {
        CommonAds.nativeAds[adsId]?.isRequested = false
        CommonAds.nativeAds[adsId]?.isLoaded = true
        onAdLoadedCallback?.invoke(adsId)
    }

    override fun onAdLoadError() {
        CommonAds.nativeAds[adsId]?.dispose()
        CommonAds.nativeAds[adsId] = null
        activity.incrementNativeAdSequence()
        activity.loadNativeAds(adsId, pos + 1, onAdLoadedCallback)
    }
}
