/*
 * Robolectric tests that drive the app's ad layer through a small host screen and a settings
 * response built from JSON. Each test checks which ad objects sit in the shared CommonAds lists,
 * which intents start, and which sequence counters end up in shared preferences. Each test first
 * calls load to put the ad sequences into the static BaseActivity.tvResponse, then builds a screen
 * that reads those same statics. The ad lists and the running flag are static, so reset clears
 * them before every test; otherwise an ad loaded by one test would be found by the next.
 * Asynchronous work is advanced by idling the main looper, either once or in a polling loop.
 */
package com.torridex.ads

import com.torridex.setUpPicasso
import android.graphics.Bitmap
import android.os.Looper
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.ads.base.CommonAds
import com.torridex.ads.custom_ads.CustomInterstitialAd
import com.torridex.ads.google.InterstitialAd
import com.torridex.app.AppController
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.models.TorriDexResponse
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** A screen hosting the ads: the app's BaseAdActivity with a banner container. */
class AdHostActivity : BaseAdActivity() {
    /**
     * Lazy, so the FrameLayout is made only once the activity can serve as its context; every
     * bannerContainer call returns this same instance, so tests can count its children.
     */
    val banner by lazy { FrameLayout(this) }
    /**
     * Both settings getters read the static response at call time, so a change a test makes to
     * BaseActivity.tvResponse after building the screen is seen by the next ad call.
     */
    override val adSetting: TVSettings? get() = BaseActivity.tvResponse
    override val adSettingJson: JSONObject? get() = BaseActivity.tvObject
    override fun bannerContainer(): FrameLayout = banner
    override fun nativeContainer(): FrameLayout? = null
    override fun curAppVersionCode(): Int = 1
    /**
     * The connectivity callbacks do nothing here; the network watch test only counts
     * registrations.
     */
    override fun OnConnected() {}
    override fun OnDisConnected() {}
}

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Only the custom interstitial test enqueues a response and starts this server.
     */
    private val server = MockWebServer()

    /**
     * The sequences text is spliced in as raw JSON members right after is_all_ads, so it must be
     * complete key/value pairs with no trailing comma, and extra must begin with a comma. Google
     * unit ids are fixed to g-intra, g-banner and g-open, which the banner test checks against.
     */
    private fun load(sequences: String, extra: String = "") {
        val json = """{"com.torridex":{"is_all_ads":true,$sequences,
            "google_ads":{"interstitial_ad_unit_id_android":"g-intra","banner_ad_unit_id_android":"g-banner",
              "app_open_ad_unit_id_android":"g-open","is_open_ads":true},
            "facebook_ads":{"interstitial_ad_unit_id_android":"","banner_ad_unit_id_android":""}$extra}}"""
        // Only the tvResponse member of the parsed object is kept; it becomes the shared settings
        // that every screen reads.
        BaseActivity.tvResponse = Gson().fromJson(json, TorriDexResponse::class.java).tvResponse
    }

    /**
     * setup runs create, start and resume, so the screen is resumed before any ad method is
     * called.
     */
    private fun host() = Robolectric.buildActivity(AdHostActivity::class.java).setup().get()

    /**
     * Each round advances looper time by 10 ms and sleeps 10 ms of real time. The loop stops
     * quietly after 5 s of wall time, leaving the caller's assertions to report a miss.
     */
    private fun idleUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)) // Picasso batches its results
            // The real sleep gives background threads time to post their results to the main
            // looper before the next round.
            Thread.sleep(10)
        }
    }

    @Before
    fun reset() {
        // These lists and the flag belong to CommonAds, not to the activity, so they outlive each
        // test's screen.
        listOf(CommonAds.intraAds, CommonAds.openAds, CommonAds.bannerAds, CommonAds.rewardAds).forEach { it.clear() }
        CommonAds.adsShowInRunning = false
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun interstitialShowsBeforeTheChannelPlays() {
        load(""""intra_ads_sequence":["google"]""")
        val activity = host()
        activity.initializeSDK()
        // Idling lets the load callback run, so slot 0 reports loaded before playback is
        // requested.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(CommonAds.intraAds[0]!!.loaded)

        Utils.playStream(activity, "http://127.0.0.1/live.m3u8", "Ch", "", "http://127.0.0.1/live.m3u8", "", null)
        // With a loaded interstitial, playStream shows the ad first: the running flag is set and
        // no player screen has started yet. The stream screen appears only after the looper is
        // idled.
        assertTrue(CommonAds.adsShowInRunning)
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("http://127.0.0.1/live.m3u8", shadowOf(activity).nextStartedActivity.getStringExtra("stream_link"))
        // On a fresh preference store, one shown interstitial moves both the sequence position and
        // the interval count to 1.
        assertEquals(1, activity.sharedPref.curInterestialSequence)
        assertEquals(1, activity.sharedPref.curInterestialInterval)
    }

    @Test
    fun failingNetworkStepsToTheNextPosition() {
        // Facebook comes first and Google second. The expected result is a Google InterstitialAd
        // in slot 0 with the sequence position already at 1, so the position moved past the
        // facebook entry.
        load(""""intra_ads_sequence":["facebook","google"]""")
        val activity = host()
        activity.loadIntraAds()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(CommonAds.intraAds[0] is InterstitialAd)
        assertTrue(CommonAds.intraAds[0]!!.loaded)
        assertEquals(1, activity.sharedPref.curInterestialSequence)
    }

    @Test
    fun bannerFillsTheContainerAfterAFailedNetwork() {
        // The empty playlist_detail object is supplied for IPTVListActivity, which this test
        // builds instead of the host.
        load(""""banner_ads_sequence":["facebook","google"]""", ""","playlist_detail":{}""")
        // the playlist manager asks for its banner from a background dispatcher
        val activity = Robolectric.buildActivity(com.torridex.ui.IPTVListActivity::class.java).setup().get()
        val banner = activity.bannerContainer()!!
        idleUntil { banner.childCount > 0 }

        assertEquals(1, banner.childCount)
        // The single child must be the Google AdView carrying the g-banner unit, so the facebook
        // entry was passed over; curBannerSequence ends at 1.
        assertEquals("g-banner", (banner.getChildAt(0) as com.google.android.gms.ads.AdView).adUnitId)
        assertEquals(1, activity.sharedPref.curBannerSequence)
    }

    @Test
    fun theNetworkWatchIsDroppedWhileTheScreenIsPaused() {
        val controller = Robolectric.buildActivity(AdHostActivity::class.java).setup()
        val connectivity = shadowOf(controller.get().getSystemService(android.net.ConnectivityManager::class.java))
        controller.pause().resume()
        // setup already resumed once, so after pause and resume exactly one callback must be
        // registered: resuming must not add a second one.
        assertEquals(1, connectivity.networkCallbacks.size)
        controller.pause().stop().destroy()
        assertEquals(0, connectivity.networkCallbacks.size)
    }

    @Test
    fun openAdShowsWhenTheAppReturnsToTheForeground() {
        // onMoveToForeground on the application shows the loaded open ad. Afterwards slot 0 must
        // hold a different, loaded instance and curOpenSequence must be 1.
        load(""""open_ads_sequence":["google"]""")
        val activity = host()
        activity.loadOpenAds()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = CommonAds.openAds[0]!!
        assertTrue(shown.loaded)

        (RuntimeEnvironment.getApplication() as AppController).onMoveToForeground()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.sharedPref.curOpenSequence)
        assertTrue(CommonAds.openAds[0] !== shown)
        assertTrue(CommonAds.openAds[0]!!.loaded)
    }

    @Test
    fun noAdWithoutAdsButEveryCallbackRuns() {
        load(""""ads_sequence":["google"]""")
        // With isAdsShown false no ad loads, yet each show call must still run its callback so the
        // caller's flow carries on.
        BaseActivity.tvResponse!!.isAdsShown = false
        val activity = host()
        activity.initializeSDK()
        activity.loadOpenAds()
        activity.showBannerAd()
        shadowOf(Looper.getMainLooper()).idle()
        var calls = 0
        activity.showIntraAds { calls++ }
        activity.showOpenAd { calls++ }
        // Ads enabled but isAllAds false: the interstitial callback must still run, for three
        // calls in all. Both lists stay empty and the banner gets no child.
        BaseActivity.tvResponse!!.apply { isAdsShown = true; isAllAds = false }
        activity.showIntraAds { calls++ }

        assertEquals(3, calls)
        assertTrue(CommonAds.intraAds.isEmpty() && CommonAds.openAds.isEmpty())
        assertEquals(0, activity.banner.childCount)
    }

    @Test
    fun customInterstitialShowsTheSettingsImage() {
        // A 4x4 PNG made in memory is what the mock server returns, so Picasso gets real image
        // bytes to decode.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server.enqueue(MockResponse().setBody(Buffer().write(png)).setHeader("Content-Type", "image/png"))
        server.start()
        setUpPicasso()
        // The custom settings name the mock server's /ad.png URL as the interstitial image.
        load(""""intra_ads_sequence":["custom"]""", ""","custom_ads":{"is_quraka_intera":true,
            "quraka_intra_image":["${server.url("/ad.png")}"],"qureka_link":""}""")
        val activity = host()
        activity.loadIntraAds()
        // Loading finishes only after Picasso's download, so a single idle is not enough.
        idleUntil { CommonAds.intraAds[0]?.loaded == true }
        assertTrue(CommonAds.intraAds[0] is CustomInterstitialAd)

        var played = false
        activity.showIntraAds { played = true }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        // The show callback runs only when the dialog is closed through its close button.
        dialog.findViewById<android.view.View>(R.id.btn_Close).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(played)
        // The recorded request proves the image came from the URL given in the settings.
        assertEquals("/ad.png", server.takeRequest().path)
    }

    @Test
    fun consentChoiceStoresTheChosenStatus() {
        load(""""ads_sequence":["google"]""")
        val activity = host()
        // Tapping the personalised button must store the personalized_ads string twice: in shared
        // preferences under current_consent_status and in the in-memory settings.
        Utils.getConsentDialog(activity, false, null)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.personalised_main_button).performClick()

        val personalised = activity.getString(R.string.personalized_ads)
        assertEquals(personalised, SharedPreferenceManager.getString("current_consent_status", ""))
        assertEquals(personalised, BaseActivity.tvResponse!!.consentStatus)
    }
}
