/*
 * Picks, loads and shows ads for every screen. Each load function reads its format's sequence and
 * persisted counter and builds that network's ad from the settings. It stores the ad in a shared
 * CommonAds list at slot adsId and gives it a load callback that carries adsId and pos. When no ad
 * can be built (network off, unknown name or no images), the counter is bumped and the function
 * recurses with pos + 1. The show functions take the first loaded ad from the shared list, hold
 * CommonAds.adsShowInRunning while it is up, and run the caller's continuation when it closes or
 * cannot show.
 */
package com.torridex.ads.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.widget.FrameLayout
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.torridex.ads.applovin.AppLovinBannerAd
import com.torridex.ads.applovin.AppLovinInterstitialAd
import com.torridex.ads.applovin.AppLovinOpenAd
import com.torridex.ads.applovin.AppLovinRewardAd
import com.torridex.ads.applovin.AppLovinAds
import com.torridex.ads.callback.AdShowCallback
import com.torridex.ads.custom_ads.CustomBannerAd
import com.torridex.ads.custom_ads.CustomInterstitialAd
import com.torridex.ads.custom_ads.CustomNativeAd
import com.torridex.ads.facebook.FacebookBannerAd
import com.torridex.ads.facebook.FacebookInterstitialAd
import com.torridex.ads.facebook.FacebookRewardAd
import com.torridex.ads.google.AdMobBannerAd
import com.torridex.ads.google.AdMobInterstitialAd
import com.torridex.ads.google.BannerAd
import com.torridex.ads.google.InterstitialAd
import com.torridex.ads.google.OpenAd
import com.torridex.ads.google.RewardAd
import com.torridex.models.TVSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Base of every screen: the settings it reads ads from, its ad containers, and the ad members.
 *
 * Each ad format has an ordered list of networks in the settings (its sequence: "google", "admob",
 * "facebook", "applovin" or "custom"). The network tried is the one at the format's counter (kept
 * in SharedPref); a network that is switched off or fails to load advances the counter and the
 * next position is tried, until every position has been tried once.
 */
abstract class BaseAdActivity : BaseConnectionActivity() {

    /**
     * Every check reads these settings; null means no ads at all.
     */
    abstract val adSetting: TVSettings?

    abstract val adSettingJson: JSONObject?

    abstract fun bannerContainer(): FrameLayout?

    abstract fun nativeContainer(): FrameLayout?

    abstract fun curAppVersionCode(): Int

    /**
     * Lazy because applicationContext is not usable while the activity is being constructed.
     */
    val sharedPref: SharedPref by lazy { SharedPref(applicationContext, "ads_counters") }

    /** This screen's banner slot in CommonAds.bannerAds, -1 until it shows a banner. */
    private var bannerAdsId = -1

    /** Ads show only when the settings turn them on and remove-ads is not purchased. */
    private fun isAdsEnabled(): Boolean {
        // Null flags count as off, and a null purchase flag counts as not purchased.
        val settings = adSetting ?: return false
        return settings.isAllAds == true && settings.isAdsShown &&
                settings.supportsAvailability?.isPurchasedRemoveAds != true
    }

    /** The network at the counter's position of the sequence, or null when it has none. */
    private fun networkAt(sequence: List<String>?, counter: Int, pos: Int): String? {
        // pos counts attempts, and each skip also bumps the counter, so successive attempts walk
        // the sequence cyclically. Example: sequence [google, facebook, custom] with counter 4:
        // pos 0 tries index 1, facebook. If facebook is off, the counter becomes 5 and pos 1 tries
        // custom. pos 3 returns null, which ends the walk.
        if (sequence.isNullOrEmpty() || pos >= sequence.size) return null
        // Trimmed and lowercased so " AppLovin" still matches "applovin".
        return sequence[counter % sequence.size].trim().lowercase()
    }

    /**
     * Starts only the networks the settings switch on. Audience Network is skipped when it is
     * already initialized, and the AppLovin wrapper is created only while CommonAds holds none. It
     * then preloads interstitial slot 0.
     */
    fun initializeSDK() {
        val settings = adSetting ?: return
        if (!isAdsEnabled()) return
        if (settings.googleAds?.is_ads == true) MobileAds.initialize(applicationContext)
        if (settings.facebookAds?.is_ads == true && !AudienceNetworkAds.isInitialized(applicationContext)) {
            AudienceNetworkAds.initialize(applicationContext)
        }
        val sdkKey = settings.appLovin?.sdkKey
        if (settings.appLovin?.is_ads == true && !sdkKey.isNullOrEmpty() && CommonAds.appLovinAds == null) {
            CommonAds.appLovinAds = AppLovinAds(applicationContext, sdkKey)
        }
        loadIntraAds()
    }

    // ---- interstitial ----

    private fun createIntraAd(network: String): IntraAds? {
        // A network counts only when both its master switch and its interstitial switch are true.
        // A missing unit id becomes "" and is passed on unchanged.
        val settings = adSetting ?: return null
        val google = settings.googleAds?.takeIf { it.is_ads == true && it.isInterstitialAds == true }
        val facebook = settings.facebookAds?.takeIf { it.is_ads == true && it.isInterstitialAds == true }
        val appLovin = settings.appLovin?.takeIf { it.is_ads == true && it.isInterstitialAds == true }
        val custom = settings.customAds?.takeIf { it.isInterstitial == true }
        return when (network) {
            "google" -> google?.let { InterstitialAd(it.interestialId ?: "") }
            "admob" -> google?.let { AdMobInterstitialAd(it.interstitial_ad_unit_id ?: "") }
            "facebook" -> facebook?.let { FacebookInterstitialAd(it.interestialId ?: "") }
            "applovin" -> appLovin?.let { AppLovinInterstitialAd(it.appLovinIntraId ?: "") }
            "custom" -> custom?.customInterestialImages?.takeIf { it.isNotEmpty() }?.let {
                // The image is picked by the impression counter modulo the image count; for
                // example 3 images and count 7 pick index 1.
                CustomInterstitialAd(it[sharedPref.curImpressionCount % it.size], custom.redirectLink ?: "")
            }
            else -> null
        }
    }

    fun loadIntraAds(adsId: Int = 0, pos: Int = 0, onAdLoadedCallback: ((Int) -> Unit)? = null) {
        // Runs on the UI thread for background callers; the recursive calls below are already on
        // the UI thread, so they run at once.
        runOnUiThread {
            if (!isAdsEnabled()) return@runOnUiThread
            val network = networkAt(adSetting?.intraAdsSequence, sharedPref.curInterestialSequence, pos)
                ?: return@runOnUiThread
            // An occupied slot, whether loading or loaded, is not loaded again; the callback fires
            // only if it is already loaded.
            val existing = CommonAds.intraAds.getOrNull(adsId)
            if (existing != null) {
                if (existing.loaded) onAdLoadedCallback?.invoke(adsId)
                return@runOnUiThread
            }
            val ad = createIntraAd(network)
            if (ad == null) {
                incrementIntraAdSequence()
                loadIntraAds(adsId, pos + 1, onAdLoadedCallback)
                return@runOnUiThread
            }
            // Pads the shared list with nulls so adsId is a valid index.
            while (CommonAds.intraAds.size <= adsId) CommonAds.intraAds.add(null)
            CommonAds.intraAds[adsId] = ad
            // Marked before load; AppLovinInterstitialAd's reuse check reads this flag.
            ad.requested = true
            ad.listener = InterstitialAdLoadCallback(adsId, onAdLoadedCallback, this, pos)
            ad.load(this)
        }
    }

    /** Clicks to let pass between two interstitials of the ad's network. */
    private fun intraAdClickInterval(ad: IntraAds): Int = when (ad) {
        is InterstitialAd -> adSetting?.googleAds?.intraAdClickInterval ?: 0
        is FacebookInterstitialAd -> adSetting?.facebookAds?.intraAdClickInterval ?: 0
        else -> 0
    }

    /**
     * Shows a loaded interstitial, then runs onShowCallback when it is closed; with no ad to show,
     * onShowCallback runs at once.
     */
    fun showIntraAds(onShowCallback: (() -> Unit)?) {
        if (!isAdsEnabled() || CommonAds.adsShowInRunning) {
            onShowCallback?.invoke()
            return
        }
        // The first loaded interstitial in any slot is the one shown.
        val index = CommonAds.intraAds.indexOfFirst { it != null && it.loaded }
        if (index < 0) {
            onShowCallback?.invoke()
            // A new load starts only when every slot is empty, so a slot still loading is left
            // alone.
            if (CommonAds.intraAds.none { it != null }) loadIntraAds()
            return
        }
        val ad = CommonAds.intraAds[index]!!
        // Example: a click interval of 2 shows only when the counter is a multiple of 3, so
        // counter 1 skips and becomes 2, 2 skips and becomes 3, and 3 shows. This function
        // advances the counter only when it skips.
        if (sharedPref.curInterestialInterval % (intraAdClickInterval(ad) + 1) != 0) {
            incrementIntraAdInterval()
            onShowCallback?.invoke()
            return
        }
        CommonAds.adsShowInRunning = true
        // Keeps the current orientation while the ad is on screen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        ad.show(this, IntraAdShowCallback(this, index, onShowCallback, index))
    }

    // ---- app open ----

    private fun createOpenAd(network: String): IntraAds? {
        val settings = adSetting ?: return null
        val google = settings.googleAds?.takeIf { it.is_ads == true && it.isOpenAds == true }
        val appLovin = settings.appLovin?.takeIf { it.is_ads == true && it.isOpenAds == true }
        // App-open ads come only from the Google block, under either name, or from AppLovin; any
        // other name gives null and is skipped.
        return when (network) {
            "google", "admob" -> google?.let { OpenAd(it.appOpenAdUnitIdAndroid ?: "") }
            "applovin" -> appLovin?.let { AppLovinOpenAd(it.appLovinOpenId ?: "") }
            else -> null
        }
    }

    fun loadOpenAds(adsId: Int = 0, pos: Int = 0, onAdLoadedCallback: ((Int) -> Unit)? = null) {
        runOnUiThread {
            if (!isAdsEnabled()) return@runOnUiThread
            val network = networkAt(adSetting?.openAdsSequence, sharedPref.curOpenSequence, pos)
                ?: return@runOnUiThread
            val existing = CommonAds.openAds.getOrNull(adsId)
            if (existing != null) {
                if (existing.loaded) onAdLoadedCallback?.invoke(adsId)
                return@runOnUiThread
            }
            val ad = createOpenAd(network)
            if (ad == null) {
                incrementOpenAdSequence()
                loadOpenAds(adsId, pos + 1, onAdLoadedCallback)
                return@runOnUiThread
            }
            while (CommonAds.openAds.size <= adsId) CommonAds.openAds.add(null)
            CommonAds.openAds[adsId] = ad
            ad.requested = true
            ad.listener = OpenAdLoadCallback(adsId, onAdLoadedCallback, this, pos)
            ad.load(this)
        }
    }

    /**
     * Shows a loaded app-open ad (unless another ad is on screen), then runs onShowCallback;
     * with no ad to show, onShowCallback runs at once.
     */
    fun showOpenAd(onShowCallback: (() -> Unit)?) {
        val index = CommonAds.openAds.indexOfFirst { it != null && it.loaded }
        // Another ad on screen, ads off, or no loaded open ad all skip straight to the
        // continuation.
        if (!isAdsEnabled() || CommonAds.adsShowInRunning || index < 0) {
            onShowCallback?.invoke()
            return
        }
        val ad = CommonAds.openAds[index]!!
        CommonAds.adsShowInRunning = true
        ad.showing = true
        val shown = object : AdShowCallback {
            override fun onAdImpression() {}

            override fun onAdFailedToShow() = closed()

            override fun onAdDismiss() = closed()

            // Both dismissal and a failed show end here. It frees the ad, empties its slot, and
            // advances the open-ad counter so the next load starts at the following network. It
            // then runs the continuation and schedules a reload on the main thread.
            private fun closed() {
                CommonAds.adsShowInRunning = false
                ad.listener = null
                ad.dispose()
                // Checked by identity so that a newer ad already put in this slot is not cleared.
                if (CommonAds.openAds.getOrNull(index) === ad) CommonAds.openAds[index] = null
                incrementOpenAdSequence()
                onShowCallback?.invoke()
                GlobalScope.launch(Dispatchers.Main) { onAdDismissLoadOpenAds() }
            }
        }
        // An ad that is not ready (or is blocked) reports it as a load error when shown.
        ad.listener = object : com.torridex.ads.callback.AdLoadCallback {
            override fun onAdLoaded(ads: Ads) {}

            override fun onAdLoadError() = shown.onAdFailedToShow()
        }
        ad.show(this, shown)
    }

    // ---- rewarded ----

    private fun createRewardAd(network: String): IntraAds? {
        val settings = adSetting ?: return null
        val google = settings.googleAds?.takeIf { it.is_ads == true && it.isRewaredAds == true }
        val facebook = settings.facebookAds?.takeIf { it.is_ads == true && it.isRewaredAds == true }
        val appLovin = settings.appLovin?.takeIf { it.is_ads == true && it.isRewaredAds == true }
        return when (network) {
            "google", "admob" -> google?.let { RewardAd(it.rewaredId ?: "") }
            "facebook" -> facebook?.let { FacebookRewardAd(it.rewaredId ?: "") }
            "applovin" -> appLovin?.let { AppLovinRewardAd(it.appLovinRewaredId ?: "") }
            else -> null
        }
    }

    fun loadRewardAds(adsId: Int = 0, pos: Int = 0, onAdLoadedCallback: ((Int) -> Unit)? = null) {
        runOnUiThread {
            if (!isAdsEnabled()) return@runOnUiThread
            val network = networkAt(adSetting?.rewardAdsSequence, sharedPref.curRewardSequence, pos)
                ?: return@runOnUiThread
            val existing = CommonAds.rewardAds.getOrNull(adsId)
            if (existing != null) {
                if (existing.loaded) onAdLoadedCallback?.invoke(adsId)
                return@runOnUiThread
            }
            val ad = createRewardAd(network)
            if (ad == null) {
                incrementRewardAdSequence()
                loadRewardAds(adsId, pos + 1, onAdLoadedCallback)
                return@runOnUiThread
            }
            while (CommonAds.rewardAds.size <= adsId) CommonAds.rewardAds.add(null)
            CommonAds.rewardAds[adsId] = ad
            ad.requested = true
            ad.listener = RewardAdLoadCallback(adsId, onAdLoadedCallback, this, pos)
            ad.load(this)
        }
    }

    // ---- native ----

    fun loadNativeAds(adsId: Int = 0, pos: Int = 0, onAdLoadedCallback: ((Int) -> Unit)? = null) {
        runOnUiThread {
            if (!isAdsEnabled()) return@runOnUiThread
            val network = networkAt(adSetting?.nativeAdsSequence, sharedPref.curNativeSequence, pos)
                ?: return@runOnUiThread
            val existing = CommonAds.nativeAds.getOrNull(adsId)
            if (existing != null) {
                if (existing.isLoaded) onAdLoadedCallback?.invoke(adsId)
                return@runOnUiThread
            }
            // Native ads come only from the custom image list; any other network name, or an empty
            // list, moves on to the next position.
            val custom = adSetting?.customAds?.takeIf { it.isNative == true }
            val images = custom?.customNativeImages
            // Only the app's own image ads have a native form.
            if (network != "custom" || images.isNullOrEmpty()) {
                incrementNativeAdSequence()
                loadNativeAds(adsId, pos + 1, onAdLoadedCallback)
                return@runOnUiThread
            }
            // The image is chosen by the same impression-counter rule as the custom interstitial.
            val ad = CustomNativeAd(images[sharedPref.curImpressionCount % images.size])
            while (CommonAds.nativeAds.size <= adsId) CommonAds.nativeAds.add(null)
            CommonAds.nativeAds[adsId] = ad
            ad.isRequested = true
            ad.listener = LoadNativeCallback(adsId, onAdLoadedCallback, this, pos)
            ad.load(this)
        }
    }

    // ---- banner ----

    private fun createBannerAd(network: String): IntraAds? {
        val settings = adSetting ?: return null
        val google = settings.googleAds?.takeIf { it.is_ads == true && it.isBannerAds == true }
        val facebook = settings.facebookAds?.takeIf { it.is_ads == true && it.isBannerAds == true }
        val appLovin = settings.appLovin?.takeIf { it.is_ads == true && it.isBannerAds == true }
        val custom = settings.customAds?.takeIf { it.isBanner == true }
        return when (network) {
            "google" -> google?.let { BannerAd(it.bannerId ?: "") }
            "admob" -> google?.let { AdMobBannerAd(it.banner_ad_unit_id ?: "") }
            "facebook" -> facebook?.let { FacebookBannerAd(it.bannerId ?: "") }
            "applovin" -> appLovin?.let { AppLovinBannerAd(it.appLovinBannerID ?: "") }
            "custom" -> custom?.customBannerImages?.takeIf { it.isNotEmpty() }?.let {
                CustomBannerAd(it[sharedPref.curImpressionCount % it.size])
            }
            else -> null
        }
    }

    /**
     * Loads a banner into bannerContainer() from the network at position pos of the sequence, on
     * the UI thread (the screens call it from a background dispatcher).
     */
    fun showBannerAd(pos: Int = 0) {
        runOnUiThread {
            // A screen without a banner container never loads a banner.
            if (!isAdsEnabled() || bannerContainer() == null) return@runOnUiThread
            val network = networkAt(adSetting?.banneAdsSequence, sharedPref.curBannerSequence, pos)
                ?: return@runOnUiThread
            // The screen claims one slot at the end of the shared list the first time and reuses
            // it on later calls.
            if (bannerAdsId < 0) {
                bannerAdsId = CommonAds.bannerAds.size
                CommonAds.bannerAds.add(null)
            }
            val adsId = bannerAdsId
            // Any banner already in the slot is disposed first, so each call replaces the screen's
            // banner.
            CommonAds.bannerAds[adsId]?.dispose()
            CommonAds.bannerAds[adsId] = null
            val ad = createBannerAd(network)
            if (ad == null) {
                incrementBannerAdSequence()
                // Tries the next position; the slot stays null until an ad is built.
                showBannerAd(pos + 1)
                return@runOnUiThread
            }
            CommonAds.bannerAds[adsId] = ad
            ad.requested = true
            ad.listener = LoadBannerCallback(adsId, this, pos)
            ad.load(this)
        }
    }

    override fun onDestroy() {
        // Frees the screen's banner; the slot stays in the shared list, holding null.
        if (bannerAdsId >= 0) {
            CommonAds.bannerAds[bannerAdsId]?.dispose()
            CommonAds.bannerAds[bannerAdsId] = null
        }
        super.onDestroy()
    }

    // ---- counters ----

    fun incrementIntraAdSequence() {
        // The counters only grow; networkAt takes them modulo the sequence size.
        sharedPref.curInterestialSequence = sharedPref.curInterestialSequence + 1
    }

    fun incrementOpenAdSequence() {
        sharedPref.curOpenSequence = sharedPref.curOpenSequence + 1
    }

    fun incrementRewardAdSequence() {
        sharedPref.curRewardSequence = sharedPref.curRewardSequence + 1
    }

    fun incrementNativeAdSequence() {
        sharedPref.curNativeSequence = sharedPref.curNativeSequence + 1
    }

    fun incrementBannerAdSequence() {
        sharedPref.curBannerSequence = sharedPref.curBannerSequence + 1
    }

    fun incrementIntraAdInterval() {
        sharedPref.curInterestialInterval = sharedPref.curInterestialInterval + 1
    }

    fun incrementIntraAdsCustomImpression() {
        // Advancing this changes which image the next custom interstitial, banner or native ad
        // uses.
        sharedPref.curImpressionCount = sharedPref.curImpressionCount + 1
    }

    /** After an interstitial closes: with the network's redirect switch on, opens the custom ads' link. */
    fun showCustomImpression(redirect: Boolean) {
        // With no redirect link this passes "", which launchURL ignores.
        if (redirect) launchURL(adSetting?.customAds?.redirectLink ?: "")
    }

    /** Opens url in a browser; an empty url opens nothing. */
    fun launchURL(url: String) {
        if (url.isEmpty()) return
        try {
            // A URL that no installed app can open throws ActivityNotFoundException, which is
            // caught here.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no browser: nothing opens
        }
    }
}
