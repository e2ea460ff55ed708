/*
 * Loads a MAX rewarded ad through the shared SDK and shows it. isVideoRewarded records whether the
 * reward callback fired during the latest show. As with the interstitial, show swaps the load
 * listener for one that forwards display, hide and display failure to the AdShowCallback.
 */
package com.torridex.ads.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.torridex.ads.base.CommonAds
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdShowCallback

/**
 * One AppLovin MAX rewarded ad; isVideoRewarded tells whether the viewer earned the reward.
 */
class AppLovinRewardAd(override val adUnitId: String) : IntraAds(adUnitId) {
    private var rewardAd: MaxRewardedAd? = null

    var isVideoRewarded = false

    override fun load(context: Context) {
        val appLovinSdk = CommonAds.appLovinAds?.appLovinSdk
        // Loading needs both the shared SDK and an Activity context; without either it fails at
        // once.
        if (appLovinSdk == null || context !is Activity) {
            listener?.onAdLoadError()
            return
        }
        val ad = MaxRewardedAd.getInstance(adUnitId, appLovinSdk, context)
        // Stored before loading so a failed load can dispose it.
        rewardAd = ad
        ad.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                listener?.onAdLoaded(this@AppLovinRewardAd)
            }

            override fun onAdLoadFailed(s: String, maxError: MaxError) {
                // Destroys and clears rewardAd, so a later show reports onAdFailedToShow.
                dispose()
                listener?.onAdLoadError()
            }

            override fun onAdDisplayed(maxAd: MaxAd) {}
            override fun onAdHidden(maxAd: MaxAd) {}
            override fun onAdClicked(maxAd: MaxAd) {}
            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {}
            // A reward reported while the load listener is still set is ignored; only the show
            // listener sets isVideoRewarded.
            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {}
        })
        ad.loadAd()
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        val ad = rewardAd
        // Without a ready ad the show fails at once and isVideoRewarded keeps its previous value.
        if (ad == null || !ad.isReady) {
            listener.onAdFailedToShow()
            return
        }
        // Reset on every show so a reward from an earlier show does not carry over.
        isVideoRewarded = false
        ad.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {}
            override fun onAdLoadFailed(s: String, maxError: MaxError) {}
            override fun onAdDisplayed(maxAd: MaxAd) {
                listener.onAdImpression()
            }

            override fun onAdHidden(maxAd: MaxAd) {
                listener.onAdDismiss()
            }

            override fun onAdClicked(maxAd: MaxAd) {}
            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                listener.onAdFailedToShow()
            }

            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                isVideoRewarded = true
            }
        })
        ad.showAd()
    }

    /**
     * Destroys the ad and drops the reference, so a second dispose does nothing.
     */
    override fun dispose() {
        rewardAd?.destroy()
        rewardAd = null
    }
}
