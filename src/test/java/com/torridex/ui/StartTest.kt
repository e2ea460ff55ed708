/*
 * Drives the app's launch path under Robolectric against a local MockWebServer. The
 * FirebaseDatabase.SETTING system property points at the server's db.json, whose new_settings_url
 * leads to a settings document, whose default_playlist_url leads to a playlist. Each test installs
 * a path-to-body map with serve, then calls startToMainActivity to run SplashActivity until it
 * starts another activity. It then checks the static state held by BaseActivity,
 * Thumblist_Settings and shared preferences. setUp clears those statics before starting the
 * server, because they are not tied to any activity and would carry one test's settings into the
 * next. Variants cover file URLs, unreadable or missing settings, a second launch, ad interleaving
 * and the crash handler.
 */
package com.torridex.ui

import com.torridex.setUpPicasso
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.database.FirebaseDatabase
import com.torridex.R
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.models.channels.Thumblist_Settings
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.player.ExoVideoPlayer
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The start chain: SplashActivity loads the settings and the default playlist, then opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit builds a new test instance, and so a new server, for every test method; setUp starts
     * it and tearDown shuts it down.
     */
    private val server = MockWebServer()

    /** Serves each path from the map; anything else is a 404. */
    private fun serve(files: Map<String, String>) {
        // Each call replaces the whole dispatcher, which lets a loop change the db.json body
        // between launches. Lookup uses RecordedRequest.path exactly, query string included, and
        // any unlisted path gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                files[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
    }

    /**
     * Only called after setUp has started the server, so the port built into each URL is the one
     * that answers it.
     */
    private fun serveSettingsAndPlaylist() = serve(
        mapOf(
            "/db.json" to """{"TV_Data": {"new_settings_url": "${server.url("/settings.json")}"}}""",
            "/settings.json" to settings(server.url("/playlist.json").toString()),
            "/playlist.json" to playlist
        )
    )

    /**
     * Settings under the "com.torridex" key, with ads off, a title the tests assert and a splash
     * version text that later shows up in shared preferences. The playlist address is a parameter
     * so it can be an http or a file URL.
     */
    private fun settings(playlistUrl: String) =
        """{"com.torridex": {"app_title": "Test", "is_all_ads": false,
           "splash_screen": {"version_detail": "version : 9"},
           "playlist_detail": {"default_playlist_url": "$playlistUrl"}}}"""

    /**
     * Category "a" holds a channel list, while "b" is a bare channel. The tests expect the parsed
     * categories to be News, "All Channels" and "Favorite", so the bare channel does not become a
     * category of its own.
     */
    private val playlist = """{"TV_Data": {"Channel_List": {"main": {"sub": {
        "a": {"id": 1, "name": "News", "thumbList": [{"id": 11, "name": "One", "mode": "video", "stream_video_url": "http://localhost/1.m3u8"}]},
        "b": {"id": 2, "name": "Clip", "mode": "video", "stream_video_url": "http://localhost/2.mp4"}}}}}}"""

    @Before
    fun setUp() {
        // These statics outlive any single activity, so each test starts with no settings, no
        // database handle, no preferences wrapper, no parsed categories and no billing holder.
        BaseActivity.tvResponse = null
        BaseActivity.tvObject = null
        BaseActivity.mFirebaseDatabase = null
        com.torridex.manager.SharedPreferenceManager.sharePreferences = null
        Thumblist_Settings.thumb_List = null
        InappPurchaseSettingsModel.billingProcessor = null
        // The server has to be running before its URL is read into the property that redirects the
        // database read to db.json.
        server.start()
        System.setProperty(FirebaseDatabase.SETTING, server.url("/db.json").toString())
        setUpPicasso()
    }

    @After
    fun tearDown() {
        // Cleared so later tests are not pointed at a server that has been shut down.
        System.clearProperty(FirebaseDatabase.SETTING)
        server.shutdown()
    }

    /** Starts the launcher, reports the network as the device would, and waits for MainActivity. */
    private fun startToMainActivity(): Intent {
        // setup() runs create, start and resume, so any network callback the splash registers
        // during those steps is in the shadow's list below.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val connectivity = splash.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork
        // The callbacks are invoked by hand with the active network, standing in for the device
        // reporting connectivity; the !! assumes Robolectric reports an active network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network!!) }
        // Loading does real I/O off the main thread, so the loop drains the main looper, checks
        // for a started activity and sleeps 20 ms, for at most 20 s. It returns the first intent
        // found, and nextStartedActivity removes that intent from the shadow's queue.
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // Reached only when nothing was started within the 20 s.
        throw AssertionError("MainActivity was not started")
    }

    @Test
    fun settingsServedOverHttpReachMainActivityWithThePlaylistCategories() {
        serveSettingsAndPlaylist()
        val started = startToMainActivity()
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("Test", BaseActivity.tvResponse?.appTitle)
        assertTrue(BaseActivity.tvObject!!.has("playlist_detail"))
        // One playlist category yields News followed by the two lists added beside it, in this
        // order.
        assertEquals(listOf("News", "All Channels", "Favorite"), Thumblist_Settings.thumb_List.map { it.name })
        // the splash texts are stored once the JSON values are in
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.torridex", 0)
        assertEquals("version : 9", prefs.getString("version_detail", null))
    }

    @Test
    fun settingsFromAFileUrlReachMainActivity() {
        val dir = File(System.getProperty("java.io.tmpdir"), "torridex-start").apply { mkdirs() }
        val playlistFile = File(dir, "playlist.json").apply { writeText(playlist) }
        val settingsFile = File(dir, "settings.json").apply { writeText(settings("file://${playlistFile.absolutePath}")) }
        serve(mapOf("/db.json" to """{"TV_Data": {"new_settings_url": "file://${settingsFile.absolutePath}"}}"""))
        startToMainActivity()
        assertEquals("Test", BaseActivity.tvResponse?.appTitle)
        // Three categories, the same as in the http case.
        assertEquals(3, Thumblist_Settings.thumb_List.size)
    }

    @Test
    fun unreachableSettingsFallBackToTheBundledSettingsThatThePlaylistManagerAndPlayerRead() {
        // missing.json is not in the map, so the settings request gets a 404 and the launch has to
        // go on with the bundled settings.
        serve(mapOf("/db.json" to """{"TV_Data": {"new_settings_url": "${server.url("/missing.json")}"}}"""))
        // The intent the splash started is used to build a real MainActivity, so its views can be
        // checked.
        val main = Robolectric.buildActivity(MainActivity::class.java, startToMainActivity()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Add a playlist with TV channels", main.findViewById<TextView>(R.id.txt_PlaylistDetail).text.toString())
        // The Playlist drawer item starts IPTVListActivity, which is built from that intent to
        // show it sets up under the bundled settings.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_Playlist))
        Robolectric.buildActivity(IPTVListActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // playStream is expected to start ExoVideoPlayer, whose "Trial version" top text shows the
        // player also reads the bundled settings.
        Utils.playStream(main, "http://localhost/1.m3u8", "One", "", "http://localhost/1.m3u8", "", null)
        val player = Robolectric.buildActivity(ExoVideoPlayer::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Trial version", player.findViewById<TextView>(R.id.txt_Top).text.toString())
    }

    @Test
    fun settingsThatCantBeReadFallBackToTheBundledSettings() {
        // createTempFile gives a zero-length file for the third case.
        val empty = File.createTempFile("settings", ".json")
        // no settings path in the database, an empty settings URL, an empty settings file
        for (path in listOf("", """"new_settings_url": """"", """"new_settings_url": "file://${empty.absolutePath}"""")) {
            // Reset before each launch so each one loads from scratch instead of reusing the
            // previous result.
            BaseActivity.tvResponse = null
            BaseActivity.mFirebaseDatabase = null
            serve(mapOf("/db.json" to """{"TV_Data": {$path}}"""))
            // The case string is the assertion message, so a failure names which input broke.
            assertEquals(path, MainActivity::class.java.name, startToMainActivity().component?.className)
        }
    }

    @Test
    fun aSecondLaunchInTheSameProcessReachesMainActivityAgain() {
        serveSettingsAndPlaylist()
        startToMainActivity()
        // The second launch runs with whatever statics the first one left behind, and must still
        // reach MainActivity.
        assertEquals(MainActivity::class.java.name, startToMainActivity().component?.className)
    }

    @Test
    fun afterTheBundledFallbackAnOpenedPlaylistLoadsItsCategories() {
        serve(
            mapOf(
                "/db.json" to """{"TV_Data": {"new_settings_url": "${server.url("/missing.json")}"}}""",
                "/playlist.json" to playlist
            )
        )
        // The playlist URL is added as intent data, as an opened link would carry it, while the
        // settings 404 keeps the bundled fallback in force.
        val started = startToMainActivity().setData(android.net.Uri.parse(server.url("/playlist.json").toString()))
        Robolectric.buildActivity(MainActivity::class.java, started).setup()
        val deadline = System.currentTimeMillis() + 20000
        // Polls until categories appear or 20 s pass; a timeout then shows up as the mismatch in
        // the assert below.
        while (Thumblist_Settings.thumb_List.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("News", "All Channels", "Favorite"), Thumblist_Settings.thumb_List.map { it.name })
    }

    @Test
    fun moreLiveAppsAreShownBetweenTheChannelsOfAllChannels() {
        // joinToString's default ", " separator yields two valid comma-separated app objects.
        val apps = (1..2).joinToString { """{"title": "App $it", "sub_title": "Get it", "mode": "web", "website_url": "http://localhost/$it"}""" }
        serve(
            mapOf(
                "/db.json" to """{"TV_Data": {"new_settings_url": "${server.url("/settings.json")}"}}""",
                "/settings.json" to """{"com.torridex": {"is_all_ads": true, "ad_setting": {"native_ad_list_interval": 2},
                    "more_live_apps": "${server.url("/apps.json")}",
                    "playlist_detail": {"default_playlist_url": "${server.url("/playlist.json")}"}}}""",
                "/apps.json" to """{"app_update_list": [$apps]}""",
                "/playlist.json" to """{"data": {"main": {"sub": {${(1..5).joinToString {
                    """"c$it": {"id": $it, "name": "C$it", "mode": "video", "stream_video_url": "http://localhost/$it.mp4"}"""
                }}}}}}"""
            )
        )
        startToMainActivity()
        val all = Thumblist_Settings.thumb_List.first { it.name == "All Channels" }.thumbList
        // With native_ad_list_interval 2, an app follows every second channel: C1, C2, App 1, C3,
        // C4, App 2. With only two apps, the list then ends with C5.
        assertEquals(listOf("C1", "C2", "App 1", "C3", "C4", "App 2", "C5"), all.map { it.name })
        // The inserted entry takes the app's sub_title with " (Ad)" appended.
        assertEquals("Get it (Ad)", all[2].sub_name)
    }

    @Test
    fun anUncaughtExceptionOpensTheCrashReport() {
        // The settings are set directly, holding only an error-report address, instead of coming
        // through the launch.
        BaseActivity.tvResponse = com.google.gson.Gson().fromJson(
            """{"com.torridex": {"error_report": {"email_id": "crash@localhost"}}}""", com.torridex.models.TorriDexResponse::class.java).tvResponse
        // Setting up SplashActivity is expected to install the default uncaught-exception handler,
        // which is then called with a made-up exception.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        // The report is expected to be started through the application context, so it is read from
        // the application's shadow.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CrashReportActivity::class.java.name, intent.component?.className)
        val report = Robolectric.buildActivity(CrashReportActivity::class.java, intent).setup().get()
        val text = report.findViewById<TextView>(R.id.report).text.toString()
        assertTrue(text.contains("IllegalStateException: boom"))
        report.findViewById<android.view.View>(R.id.btnSendReport).performClick()
        // Send wraps the mail intent in a chooser, and EXTRA_INTENT holds the inner mailto intent.
        val mail = shadowOf(report).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:crash@localhost", mail.dataString)
    }
}
