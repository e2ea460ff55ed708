/*
 * Wraps one standard-size Google Mobile Ads banner. load creates an AdView and wires its listener
 * to report success or failure to listener. It then stores the view and requests it with
 * googleAdRequest, so the consent extras apply. dispose destroys and forgets the view.
 */
package com.torridex.ads.google

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.torridex.ads.base.IntraAds

/**
 * The AdMob banner, for the settings' AdMob banner unit id; adMobBannerAd is its view.
 */
class AdMobBannerAd(override val adUnitId: String) : IntraAds(adUnitId) {

    var adMobBannerAd: AdView? = null

    override fun load(context: Context) {
        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = adUnitId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                listener?.onAdLoaded(this@AdMobBannerAd)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                listener?.onAdLoadError()
            }
        }
        // Stored before loadAd, so a listener that reads adMobBannerAd when the load ends finds
        // the view.
        adMobBannerAd = adView
        adView.loadAd(googleAdRequest(context))
    }

    override fun dispose() {
        adMobBannerAd?.destroy()
        adMobBannerAd = null
    }
}
