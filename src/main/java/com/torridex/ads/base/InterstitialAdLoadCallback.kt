/*
 * Handles one load attempt, at position pos, for the interstitial kept at
 * CommonAds.intraAds[adsId]; success marks it loaded and reports adsId.
 */
package com.torridex.ads.base

import com.torridex.ads.callback.AdLoadCallback

class InterstitialAdLoadCallback(
    private val adsId: Int,
    private val onAdLoadedCallback: ((Int) -> Unit)?,
    private val activity: BaseAdActivity,
    private val pos: Int
) : AdLoadCallback {

    override fun onAdLoaded(ads: Ads) {
        CommonAds.intraAds[adsId]?.apply {
            requested = false
            loaded = true
        }
        onAdLoadedCallback?.invoke(adsId)
    }

    // Drops the failed ad and tries the next position in the sequence.
    override fun onAdLoadError() {
        CommonAds.intraAds[adsId]?.dispose()
        CommonAds.intraAds[adsId] = null
        activity.incrementIntraAdSequence()
        // Passing the same callback on lets a success at a later position still reach the caller.
        activity.loadIntraAds(adsId, pos+1, onAdLoadedCallback)
    }
}
