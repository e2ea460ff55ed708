/*
 * Loads and shows one Audience Network rewarded video. Unlike the interstitial, load always builds
 * a new RewardedVideoAd and never checks whether one is ready. One listener serves both phases.
 * Before show, it reports the load result to listener; after show has stored showListener, it
 * forwards impressions, the close and errors to that callback. isVideoRewarded is set by the
 * completion event and cleared at each show.
 */
package com.torridex.ads.facebook

import android.app.Activity
import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdShowCallback

/**
 * One Audience Network rewarded video; isVideoRewarded tells whether the video was watched to the end.
 */
class FacebookRewardAd(override val adUnitId: String) : IntraAds(adUnitId) {

    private var rewardAd: RewardedVideoAd? = null
    private var showListener: AdShowCallback? = null

    var isVideoRewarded = false

    override fun load(context: Context) {
        val ad = RewardedVideoAd(context, adUnitId)
        rewardAd = ad
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : RewardedVideoAdListener {
            override fun onAdLoaded(ad: Ad) {
                listener?.onAdLoaded(this@FacebookRewardAd)
            }

            override fun onError(ad: Ad, adError: AdError) {
                // An error after show goes only to the show callback and keeps the ad; before
                // show, it destroys the ad and reports a load error.
                if (showListener != null) {
                    showListener?.onAdFailedToShow()
                } else {
                    dispose()
                    listener?.onAdLoadError()
                }
            }

            override fun onAdClicked(ad: Ad) {}

            override fun onLoggingImpression(ad: Ad) {
                showListener?.onAdImpression()
            }

            override fun onRewardedVideoCompleted() {
                // Completion calls no callback, so the reward can be seen only through this flag.
                isVideoRewarded = true
            }

            override fun onRewardedVideoClosed() {
                showListener?.onAdDismiss()
            }
        }).build())
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        val ad = rewardAd
        if (ad == null || !ad.isAdLoaded || ad.isAdInvalidated) {
            listener.onAdFailedToShow()
            return
        }
        // Cleared before each show, so a completion from an earlier showing cannot count for this
        // one.
        isVideoRewarded = false
        showListener = listener
        ad.show()
    }

    override fun dispose() {
        rewardAd?.destroy()
        rewardAd = null
        showListener = null
    }
}
