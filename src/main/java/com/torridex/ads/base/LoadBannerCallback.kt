/*
 * Reacts to a banner load for slot adsId in the shared CommonAds.bannerAds table. On success, it
 * marks the slot loaded, clears the activity's banner container and adds the view chosen by the
 * ad's concrete type, then marks the slot showing. On failure, it frees the slot and hands off to
 * the activity to show another banner.
 */
package com.torridex.ads.base

import android.os.Bundle

import com.torridex.ads.applovin.AppLovinBannerAd
import com.torridex.ads.callback.AdLoadCallback
import com.torridex.ads.custom_ads.CustomBannerAd
import com.torridex.ads.facebook.FacebookBannerAd
import com.torridex.ads.google.AdMobBannerAd
import com.torridex.ads.google.BannerAd
import com.torridex.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the load result for banner slot adsId; after a failed load the banner at pos + 1 is
 * shown.
 */
class LoadBannerCallback(private val adsId: Int, private val activity: BaseAdActivity, private val pos: Int) : AdLoadCallback {
    override fun onAdLoaded(ads: Ads) {
        // requested and loaded are set even when ads matches none of the types checked below.
        CommonAds.bannerAds[adsId]?.requested = false
        CommonAds.bannerAds[adsId]?.loaded = true
        try {
            activity.bannerContainer()?.removeAllViews()
        } catch (e: Exception) {
            // a failed clear is ignored; the banner is still added below
        } finally {
            // These are separate ifs rather than else-ifs, so the concrete class alone decides
            // which view is added. A class matching none of them adds nothing and leaves showing
            // unchanged.
            if (ads is BannerAd) {
                activity.bannerContainer()?.addView(ads.bannerAd)
                CommonAds.bannerAds[adsId]?.showing = true
            }
            if (ads is AdMobBannerAd) {
                activity.bannerContainer()?.addView(ads.adMobBannerAd)
                CommonAds.bannerAds[adsId]?.showing = true
            }
            if (ads is AppLovinBannerAd) {
                activity.bannerContainer()?.addView(ads.bannerAd)
                CommonAds.bannerAds[adsId]?.showing = true
            }
            if (ads is FacebookBannerAd) {
                activity.bannerContainer()?.addView(ads.bannerAd)
                CommonAds.bannerAds[adsId]?.showing = true
            }
            // Custom banners also log an analytics event, and they attach their view inside
            // runOnUiThread. The container is cleared again there because that block runs later.
            if (ads is CustomBannerAd) {
                Utils.storeFirebaseAnalytics(activity, "ads", Bundle().apply { putString("banner_ads", "loadCustomBannerAd") })
                activity.runOnUiThread {
                    // If getBannerAd returns null, nothing is added and showing stays as it was.
                    ads.getBannerAd()?.apply {
                        try {
                            activity.bannerContainer()?.removeAllViews()
                        } catch (e: Exception) {
                            // a failed clear is ignored; the banner is still added below
                        } finally {
                            activity.bannerContainer()?.addView(this)
                            CommonAds.bannerAds[adsId]?.showing = true
                            setOnClickListener {
                                // A missing customAds setting or redirect link falls back to an
                                // empty string passed to launchURL.
                                val campaignUrl = activity.adSetting?.customAds?.redirectLink ?: ""
                                activity.launchURL(campaignUrl)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAdLoadError() {
        // The slot is disposed and nulled before the coroutine starts, so it is already empty when
        // the next banner is chosen.
        CommonAds.bannerAds[adsId]?.dispose()
        CommonAds.bannerAds[adsId] = null
        // Advances the banner counter, then shows the banner at the next position on the main thread.
        GlobalScope.launch(Dispatchers.Default) {
            activity.incrementBannerAdSequence()
            // showNextBannerAd runs only after incrementBannerAdSequence returns, so it sees the
            // advanced counter.
            withContext(Dispatchers.Main) {
                activity.showNextBannerAd(pos)
            }
        }
    }
}
