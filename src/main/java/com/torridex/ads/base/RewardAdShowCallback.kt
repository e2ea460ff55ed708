/*
 * Handles show events for the reward ad held at one index of CommonAds.rewardAds. Dismissal and
 * show failure both clear the running-ad flag and restore sensor orientation. Only dismissal
 * disposes the ad, empties its slot, advances the activity's reward sequence and may call the
 * callback.
 */
package com.torridex.ads.base

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import com.torridex.ads.applovin.AppLovinRewardAd
import com.torridex.ads.callback.AdShowCallback
import com.torridex.ads.facebook.FacebookRewardAd
import com.torridex.ads.google.RewardAd

class RewardAdShowCallback(
    private val activity: BaseAdActivity,
    private val index: Int,
    private val onShowCallback: (() -> Unit)?
) : AdShowCallback {
    override fun onAdDismiss() {
        CommonAds.adsShowInRunning = false
        activity.requestedOrientation = SCREEN_ORIENTATION_SENSOR
        // Read the reward flag before the entry is disposed and emptied; any other ad type counts
        // as not watched.
        var watch = false
        if (CommonAds.rewardAds[index] is RewardAd) {
            watch = (CommonAds.rewardAds[index] as RewardAd).isVideoRewarded
        } else if (CommonAds.rewardAds[index] is AppLovinRewardAd) {
            watch = (CommonAds.rewardAds[index] as AppLovinRewardAd).isVideoRewarded
        } else if (CommonAds.rewardAds[index] is FacebookRewardAd) {
            watch = (CommonAds.rewardAds[index] as FacebookRewardAd).isVideoRewarded
        }
        CommonAds.rewardAds[index]?.dispose()
        CommonAds.rewardAds[index] = null
        activity.incrementRewardAdSequence()
        // The callback runs after the slot is cleared and only for a rewarded view, so an ad
        // closed early calls nothing.
        if (onShowCallback != null && watch) onShowCallback()
    }

    /**
     * A failure leaves the ad in its slot and the reward sequence unchanged.
     */
    override fun onAdFailedToShow() {
        CommonAds.adsShowInRunning = false
        activity.requestedOrientation = SCREEN_ORIENTATION_SENSOR
    }

    override fun onAdImpression() {
    }
}
