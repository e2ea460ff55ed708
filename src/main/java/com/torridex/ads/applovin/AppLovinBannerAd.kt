/*
 * Loads a MAX banner through the shared SDK and reports success or failure to the IntraAds
 * listener; display and click events are ignored. When CommonAds holds no AppLovin SDK, the load
 * fails at once.
 */
package com.torridex.ads.applovin

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.torridex.ads.base.CommonAds
import com.torridex.ads.base.IntraAds

/**
 * One AppLovin MAX banner; bannerAd is its view, added to the banner container once loaded.
 */
class AppLovinBannerAd(override val adUnitId: String) : IntraAds(adUnitId) {

    var bannerAd: MaxAdView? = null

    override fun load(context: Context) {
        val appLovinSdk = CommonAds.appLovinAds?.appLovinSdk
        if (appLovinSdk == null) {
            listener?.onAdLoadError()
            return
        }
        val adView = MaxAdView(adUnitId, appLovinSdk, context)
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                listener?.onAdLoaded(this@AppLovinBannerAd)
            }

            override fun onAdLoadFailed(s: String, maxError: MaxError) {
                listener?.onAdLoadError()
            }

            override fun onAdDisplayed(maxAd: MaxAd) {}
            override fun onAdHidden(maxAd: MaxAd) {}
            override fun onAdClicked(maxAd: MaxAd) {}
            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {}
            override fun onAdExpanded(maxAd: MaxAd) {}
            override fun onAdCollapsed(maxAd: MaxAd) {}
        })
        // Stored before loadAd so dispose can destroy the view even while its load is still
        // running.
        bannerAd = adView
        adView.loadAd()
    }

    /**
     * Destroys the view and drops the reference, so a second dispose does nothing.
     */
    override fun dispose() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
