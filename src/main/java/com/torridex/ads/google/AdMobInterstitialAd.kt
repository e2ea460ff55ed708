package com.torridex.ads.google

/**
 * The AdMob interstitial: a Google interstitial for the settings' AdMob interstitial unit id.
 */
class AdMobInterstitialAd(adUnitId: String) : InterstitialAd(adUnitId)
