/*
 * Handles one load attempt, at position pos, for the open ad kept at CommonAds.openAds[adsId];
 * success marks it loaded and reports adsId.
 */
package com.torridex.ads.base

import com.torridex.ads.callback.AdLoadCallback

class OpenAdLoadCallback(
    private val adsId: Int,
    private val onAdLoadedCallback: ((Int) -> Unit)?,
    private val activity: BaseAdActivity,
    private val pos: Int
) : AdLoadCallback {


    override fun onAdLoaded(ads: Ads) {
        // If the entry is already null, the flags are skipped but adsId is still reported below.
        CommonAds.openAds[adsId]?.apply {
            requested = false
            loaded = true
        }
        onAdLoadedCallback?.invoke(adsId)
    }

    // Drops the failed ad and tries the next position in the sequence.
    override fun onAdLoadError() {
        CommonAds.openAds[adsId]?.dispose()
        CommonAds.openAds[adsId] = null
        activity.incrementOpenAdSequence()
        activity.loadOpenAds(adsId,pos+1, onAdLoadedCallback)
    }
}
