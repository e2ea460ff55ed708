/*
 * Handles the outcome of showing the interstitial stored at CommonAds.intraAds[index], with shared
 * state kept in CommonAds. On dismiss, it restores sensor orientation, clears the shared running
 * flag, records a custom impression and frees the slot. It then stamps the dismiss time, runs the
 * caller's callback, advances the activity's counters and loads more intra ads for adsId.
 */
package com.torridex.ads.base

import android.content.pm.ActivityInfo

import com.torridex.ads.applovin.AppLovinInterstitialAd
import com.torridex.ads.callback.AdShowCallback
import com.torridex.ads.facebook.FacebookInterstitialAd
import com.torridex.ads.google.AdMobInterstitialAd
import com.torridex.ads.google.InterstitialAd

import java.util.Calendar

class IntraAdShowCallback(private val activity: BaseAdActivity, private val index: Int, private val onShowCallback: (() -> Unit)?, private val adsId: Int) : AdShowCallback {
    override fun onAdImpression() {
    }

    override fun onAdDismiss() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        CommonAds.adsShowInRunning = false
        activity.incrementIntraAdsCustomImpression()
        // The ad's concrete class picks which network's isRedirectCustomImpression flag is passed.
        // Any other type falls back to customAds, and a missing setting or adSetting counts as
        // false.
        if (CommonAds.intraAds[index] is InterstitialAd || CommonAds.intraAds[index] is AdMobInterstitialAd)
            activity.showCustomImpression(activity.adSetting?.googleAds?.isRedirectCustomImpression == true)
        else if (CommonAds.intraAds[index] is AppLovinInterstitialAd)
            activity.showCustomImpression(activity.adSetting?.appLovin?.isRedirectCustomImpression == true)
        else if (CommonAds.intraAds[index] is FacebookInterstitialAd)
            activity.showCustomImpression(activity.adSetting?.facebookAds?.isRedirectCustomImpression == true)
        else
            activity.showCustomImpression(activity.adSetting?.customAds?.isRedirectCustomImpression == true)
        // The ad is disposed and its slot nulled before loadIntraAds runs, so that call finds
        // index empty.
        CommonAds.intraAds[index]?.dispose()
        CommonAds.intraAds[index] = null
        // Wall-clock milliseconds, written to shared state for later dismiss-time checks.
        CommonAds.lastInterstitialDismissTime = Calendar.getInstance().timeInMillis
        onShowCallback?.invoke()
        activity.incrementIntraAdInterval()
        activity.incrementIntraAdSequence()
        activity.loadIntraAds(adsId)
    }

    /**
     * A failed show restores orientation, clears the running flag and still runs the callback. The
     * ad stays in intraAds at index.
     */
    override fun onAdFailedToShow() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        CommonAds.adsShowInRunning = false
        onShowCallback?.invoke()
    }
}
