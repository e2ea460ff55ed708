/*
 * Loads a MAX interstitial through the shared SDK, wrapped by AppHarbr when that SDK is up, and
 * reports the load outcome to the IntraAds listener. show then puts a second MaxAdListener on the
 * ad that maps display, hide and display failure to the AdShowCallback. Because show replaces the
 * load listener, any load events after that point are dropped.
 */
package com.torridex.ads.applovin

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.torridex.ads.base.CommonAds
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdShowCallback

/**
 * One AppLovin MAX interstitial, in the pattern of AppLovinOpenAd.
 */
class AppLovinInterstitialAd(override val adUnitId: String) : IntraAds(adUnitId) {
    private var intraAd: MaxInterstitialAd? = null

    override fun load(context: Context) {
        // A loaded ad that is neither showing nor requested again is reported as loaded at once
        // instead of being fetched again.
        if (loaded && !showing && !requested && intraAd != null) {
            listener?.onAdLoaded(this)
            return
        }
        val appLovinAds = CommonAds.appLovinAds
        val appLovinSdk = appLovinAds?.appLovinSdk
        // Loading needs the shared wrapper, its SDK and an Activity context; without any of these
        // it fails at once.
        if (appLovinAds == null || appLovinSdk == null || context !is Activity) {
            listener?.onAdLoadError()
            return
        }
        val ad = MaxInterstitialAd(adUnitId, appLovinSdk, context)
        // Stored before loading so that dispose in onAdLoadFailed can destroy it.
        intraAd = ad
        var adListener: MaxAdListener = object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                listener?.onAdLoaded(this@AppLovinInterstitialAd)
            }

            override fun onAdLoadFailed(s: String, maxError: MaxError) {
                // A failed load destroys and clears intraAd, so a later show reports
                // onAdFailedToShow.
                dispose()
                listener?.onAdLoadError()
            }

            override fun onAdDisplayed(maxAd: MaxAd) {}
            override fun onAdHidden(maxAd: MaxAd) {}
            override fun onAdClicked(maxAd: MaxAd) {}
            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {}
        }
        // With AppHarbr running, the listener that gets set is the wrapper AppHarbr returns, tied
        // to the activity's lifecycle; only an AppCompatActivity supplies that lifecycle here.
        if (appLovinAds.IsGEOEdgeSDKInitialized() && context is AppCompatActivity) {
            adListener = AppHarbr.addInterstitial(AdSdk.MAX, ad, adListener, context.lifecycle, appLovinAds.geoEdgeIncidentHandler)
        }
        ad.setListener(adListener)
        ad.loadAd()
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        val ad = intraAd
        // A disposed, never-loaded or not-ready ad fails at once without showing anything.
        if (ad == null || !ad.isReady) {
            listener.onAdFailedToShow()
            return
        }
        val appLovinAds = CommonAds.appLovinAds
        // When AppHarbr reports the ad as blocked, it is not shown and the caller gets
        // onAdFailedToShow.
        if (appLovinAds != null && appLovinAds.IsGEOEdgeSDKInitialized()
            && AppHarbr.getInterstitialState(ad) == AdStateResult.BLOCKED) {
            listener.onAdFailedToShow()
            return
        }
        // Replaces the load listener, including any AppHarbr wrapper, for the show phase.
        ad.setListener(object : MaxAdListener {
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
        })
        ad.showAd()
    }

    override fun dispose() {
        intraAd?.destroy()
        intraAd = null
    }
}
