/*
 * Holds process-wide ad state in one singleton: a slot list per ad kind, a flag for a full-screen
 * ad in progress, and the last interstitial dismissal time. Callers index the lists directly, and
 * nothing here checks bounds or synchronises access.
 */
package com.torridex.ads.base

import com.torridex.ads.applovin.AppLovinAds

/**
 * Ad slots shared by every screen. A slot's index is its adsId; an empty slot is null.
 */
object CommonAds {

    val intraAds = ArrayList<IntraAds?>()

    val openAds = ArrayList<IntraAds?>()

    val rewardAds = ArrayList<IntraAds?>()

    val bannerAds = ArrayList<IntraAds?>()

    val nativeAds = ArrayList<NativeAds?>()

    /** True while a full-screen ad is on screen. */
    @JvmStatic
    var adsShowInRunning = false

    @JvmStatic
    fun isAdsShowInRunning(): Boolean = adsShowInRunning

    /** Time (ms) the last interstitial was dismissed. */
    var lastInterstitialDismissTime: Long = 0

    /** The AppLovin SDK wrapper, set by initializeSDK when AppLovin has an SDK key. */
    var appLovinAds: AppLovinAds? = null
}
