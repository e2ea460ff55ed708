/*
 * Handles one load attempt, at position pos, for the reward ad kept at CommonAds.rewardAds[adsId];
 * success flags it loaded and reports adsId.
 */
package com.torridex.ads.base

import android.util.Log

import com.torridex.ads.callback.AdLoadCallback

class RewardAdLoadCallback(
    private val adsId: Int,
    private val onAdLoadedCallback: ((Int) -> Unit)?,
    private val activity: BaseAdActivity,
    private val pos: Int
) : AdLoadCallback {

    override fun onAdLoaded(ads: Ads) {
        Log.e("onAdLoaded: ", " ------------------- ")


        CommonAds.rewardAds[adsId]?.apply {
            requested = false
            loaded = true
        }
        // The callback is optional; without one, the loaded and requested flags above are still
        // set.
        if (onAdLoadedCallback != null) {
            Log.e("onAdLoaded: ", " ------------------- Callback")
            onAdLoadedCallback.invoke(adsId)
        }

    }

    // Drops the failed ad and tries the next position in the sequence.
    override fun onAdLoadError() {
        CommonAds.rewardAds[adsId]?.dispose()
        CommonAds.rewardAds[adsId] = null
        activity.incrementRewardAdSequence()
        // Retrying with the same callback means a success at a later position is reported under
        // this same adsId.
        activity.loadRewardAds(adsId,pos+1, onAdLoadedCallback)
    }
}
