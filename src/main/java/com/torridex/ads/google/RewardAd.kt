/*
 * Loads and shows one Google rewarded ad. load re-reports a ready ad when the flags allow;
 * otherwise it requests a new RewardedAd with googleAdRequest and keeps it, and a failure disposes
 * it and reports a load error. show clears isVideoRewarded and routes dismissal, show failure and
 * impression to the caller's callback. It also passes a reward listener that sets the flag.
 * dispose detaches the callback and drops the ad.
 */
package com.torridex.ads.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdShowCallback

/**
 * One Google rewarded ad; isVideoRewarded tells whether the viewer earned the reward.
 */
class RewardAd(override val adUnitId: String) : IntraAds(adUnitId) {

    private var rewardedAd: RewardedAd? = null

    var isVideoRewarded = false

    override fun load(context: Context) {
        // For example, loaded and not showing but with requested still true sends a new request
        // instead of reusing the ad.
        if (loaded && !showing && !requested && rewardedAd != null) {
            listener?.onAdLoaded(this)
            return
        }
        RewardedAd.load(context, adUnitId, googleAdRequest(context), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                listener?.onAdLoaded(this@RewardAd)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                dispose()
                listener?.onAdLoadError()
            }
        })
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        val ad = rewardedAd
        if (ad == null) {
            listener.onAdFailedToShow()
            return
        }
        // Cleared per show, so only a reward earned during this showing sets the flag.
        isVideoRewarded = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                listener.onAdDismiss()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener.onAdFailedToShow()
            }

            override fun onAdImpression() {
                listener.onAdImpression()
            }
        }
        // The reward listener only sets the flag; dismissal still arrives through the content
        // callback.
        ad.show(activity) { isVideoRewarded = true }
    }

    override fun dispose() {
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }
}
