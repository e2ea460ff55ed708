/*
 * Wraps one Audience Network banner. load builds a fresh 50dp-high AdView, keeps it in bannerAd
 * and forwards only the load outcome to the listener; clicks and impressions are ignored. dispose
 * destroys the view and clears the field.
 */
package com.torridex.ads.facebook

import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.torridex.ads.base.IntraAds

/**
 * One Audience Network banner; bannerAd is its view, added to the banner container once loaded.
 */
class FacebookBannerAd(override val adUnitId: String) : IntraAds(adUnitId) {

    var bannerAd: AdView? = null

    override fun load(context: Context) {
        val adView = AdView(context, adUnitId, AdSize.BANNER_HEIGHT_50)
        bannerAd = adView
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // After an error the view stays in bannerAd; only dispose drops it.
                listener?.onAdLoadError()
            }

            override fun onAdLoaded(ad: Ad) {
                listener?.onAdLoaded(this@FacebookBannerAd)
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }).build())
    }

    override fun dispose() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
