/*
 * Robolectric tests that tap video tiles of the channel grid and resolve cast URLs, checking which
 * stream URL the outside player receives after the app's token and list requests to a
 * MockWebServer. The dispatcher answers each request path from the answers map and records that
 * request's Password header in passwords. Tests therefore fill answers before tapping and read the
 * headers afterwards. setUp selects the outside player, so a resolved stream appears as a started
 * intent whose data string played returns. A failure appears as the latest dialog being hidden.
 * The shared stream settings are reached through the static tvResponse, and helpers mutate them in
 * place.
 */
package com.torridex.async.streamasync

import com.torridex.setUpPicasso
import com.torridex.R
import com.torridex.adapter.thumblist.ThumbAdapter
import com.torridex.models.channels.ThumbModel

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.torridex.callback.CallbackManagerListener
import com.torridex.models.TVSettings
import com.torridex.models.dialog.support.OtherPlayerModel
import com.torridex.models.stream.LiveStreamSettingsModel
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StreamTasksTest {
    private val server = MockWebServer()
    /**
     * Maps a path to its body. A path with no entry gets a 404, which is how tests make a step
     * fail.
     */
    private val answers = HashMap<String, String>()
    /**
     * Synchronized because the dispatcher writes from the server's threads while the test thread
     * reads.
     */
    private val passwords = java.util.Collections.synchronizedMap(HashMap<String, String?>())
    private lateinit var activity: AppCompatActivity
    private lateinit var streamSettings: LiveStreamSettingsModel

    private fun url(path: String) = server.url(path).toString()

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The key is the full path including its query string, so a request with different
                // parameters misses and gets a 404.
                passwords[request.path] = request.getHeader("Password")
                return answers[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        })
        server.start()
        setUpPicasso()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        streamSettings = LiveStreamSettingsModel()
        // streamSettings is the same object the settings hold, so later field writes by helpers
        // and tests take effect without rebuilding TVSettings.
        BaseActivity.tvResponse = TVSettings(liveStreamSettings = streamSettings)
        streamSettings.stream_Url = "http://127.0.0.1/fallback.m3u8"
        // The outside player turns a resolved stream into a started intent. tearDown restores the
        // smart player because CURRENT_PLAYER is static and outlives the test.
        OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.OTHER_PLAYER
    }

    @After
    fun tearDown() {
        server.shutdown()
        OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.SMART_PLAYER
    }

    /** Runs the main looper until the outside player is started or the dialog closes; the started URL. */
    private fun played(): String? {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds. It returns on the
        // first started activity, or once a latest dialog exists and is hidden; while no dialog
        // exists it keeps waiting.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it.dataString }
            if (ShadowDialog.getLatestDialog()?.isShowing == false) return null
            Thread.sleep(10)
        }
        return null
    }

    /**
     * The non-null assertion fails with an exception if no dialog was ever shown.
     */
    private fun assertDialogClosed() = assertFalse(ShadowDialog.getLatestDialog()!!.isShowing)

    /** The swift token answer naming this server's login URLs and the hosts loadToSwiftPlayer matches. */
    private fun swiftToken() {
        streamSettings.swift_token_url = url("/stoken"); streamSettings.swift_token_password = "sp"; streamSettings.swift_url = url("/swift")
        val tokenFields = mapOf("loginUrl" to url("/login"), "Password" to "p", "loginUrlNew" to url("/login2"),
            "PasswordNew" to "p2", "eboundUrl" to "ebound.test", "HelloLogin" to url("/hello"),
            "HelloUrl" to "hello.test", "HelloUrl1" to "hello1.test", "PasswordHello" to "ph",
            "LiveTvUrl" to "livetv.test", "LiveTvLogin" to url("/livetv"), "PasswordLiveTv" to "pl",
            "nexgtvUrl" to "nexg.test", "nexgtvToken" to url("/nexg"), "nexgtvPass" to "pn")
        // Reflection copies each token field onto the settings as well. getField needs every name
        // to be a public field of LiveStreamSettingsModel, otherwise it throws
        // NoSuchFieldException.
        tokenFields.forEach { (field, value) -> streamSettings.javaClass.getField(field).set(streamSettings, value) }
        // The same fields are served as the only element of DATA in the token answer.
        answers["/stoken"] = """{"DATA":[${org.json.JSONObject(tokenFields)}]}"""
        listOf("/login", "/login2", "/hello", "/livetv", "/nexg").forEach { answers[it] = "?t=$it" }
    }

    /** Taps a video tile of the channel grid, which starts the tile's task. */
    private fun tap(tile: ThumbModel.() -> Unit) {
        // Each tile is named Tile with mode video; the caller's block then sets the id fields that
        // pick the task.
        val model = ThumbModel().apply { name = "Tile"; mode = "video"; tile() }
        val adapter = ThumbAdapter(activity, arrayListOf(model), object : ThumbAdapter.MessageAdapterListener {
            override fun onRowLongClicked(position: Int, thumbModel: ThumbModel?, adapter: android.widget.Adapter) {}
            override fun onRowLongClicked(position: Int, thumbModel: ThumbModel?) {}
            override fun onRowFavouriteClicked(position: Int, thumbModel: ThumbModel?) {}
            override fun onThumbClicked(position: Int, thumbModel: ThumbModel?) {}
        })
        // getView inflates the row into a throwaway parent, and clicking rl_Real_Logo is the tap.
        // The listener's methods are empty, so only the row's own click handling reacts.
        adapter.getView(0, null, android.widget.FrameLayout(activity)).findViewById<android.view.View>(R.id.rl_Real_Logo).performClick()
    }

    private fun swiftTile(id: Int) = tap { swift_id = id }

    private fun diltvTile(id: Int) {
        // The token answer points at /enc with password ep, and the encode answer ?e=1 is appended
        // to the chosen program URL.
        streamSettings.dhamaka_token_url = url("/dtoken"); streamSettings.dhamaka_token_password = "dp"; streamSettings.diltv_pak_url = url("/pak")
        answers["/dtoken"] = """{"DATA":[{"URL":"${url("/enc")}","Password":"ep"}]}"""
        answers["/enc"] = "?e=1"
        tap { diltv_id = id }
    }

    /**
     * Two programs with ids 3 and 4, in the XML shape the diltv tasks read; each test picks one
     * through diltv_id.
     */
    private val programs = "<list><items><programID>3</programID><programURL>http://127.0.0.1/3.m3u8</programURL></items>" +
        "<items><programID>4</programID><programURL>http://127.0.0.1/4.m3u8</programURL></items></list>"

    @Test
    fun planetTileFetchesTokenThenChannelList() {
        streamSettings.planet_url = url("/planet/")
        // The token request carries an empty device_id. Its wmsAuthSign value sig must be passed
        // on, with the tile's cat_id 7, in the list request.
        answers["/planet/api.php?device_id="] = """{"LIVETV":{"token":{"wmsAuthSign":"sig"}}}"""
        answers["/planet/api.php?cat_id=7&wmsAuthSign=sig&device_id="] =
            """{"LIVETV":[{"id":2,"channel_url":"http://127.0.0.1/2"},{"id":3,"channel_url":"http://127.0.0.1/3.m3u8"}]}"""
        // Channel 3 is found in the list by id, skipping channel 2, and its channel_url is played
        // unchanged.
        tap { planet_category_id = 7; planet_channel_id = 3 }
        assertEquals("http://127.0.0.1/3.m3u8", played())
        assertDialogClosed()
    }

    @Test
    fun planetChannelListFailureClosesDialog() {
        streamSettings.planet_url = url("/planet/")
        answers["/planet/api.php?device_id="] = """{"LIVETV":{"token":{"wmsAuthSign":"sig"}}}"""
        // Only the token is answered, so the list request gets a 404.
        tap { planet_category_id = 7; planet_channel_id = 3 }
        assertNull(played())
        assertDialogClosed()
    }

    @Test
    fun planetTokenAnswerWithoutTokenClosesDialog() {
        streamSettings.planet_url = url("/planet/")
        // A LIVETV object with no token counts as a failure even though the status is 200.
        answers["/planet/api.php?device_id="] = """{"LIVETV":{}}"""
        tap { planet_category_id = 7; planet_channel_id = 3 }
        assertNull(played())
        assertDialogClosed()
    }

    @Test
    fun diltvTileWithCachedProgramsUsesEncodeAnswer() {
        streamSettings.diltv_Data = programs
        diltvTile(4)
        // Cached diltv_Data means /pak is never asked, and program 4's URL gets ?e=1 appended. The
        // Password headers show dp went to the token request and ep to the encode request.
        assertEquals("http://127.0.0.1/4.m3u8?e=1", played())
        assertEquals("dp", passwords["/dtoken"])
        assertEquals("ep", passwords["/enc"])
        assertDialogClosed()
    }

    @Test
    fun diltvTileWithoutCacheFetchesAndKeepsProgramList() {
        answers["/pak"] = programs
        diltvTile(3)
        assertEquals("http://127.0.0.1/3.m3u8?e=1", played())
        // After a fetch, the raw list text is kept in diltv_Data for later taps.
        assertEquals(programs, streamSettings.diltv_Data)
    }

    @Test
    fun swiftTileWithCachedChannelsUsesMainUrlTask() {
        swiftToken()
        streamSettings.swift_Data = """{"LIVETV":[{"id":5,"channel_url":"http://main.test/5.m3u8"}]}"""
        swiftTile(5)
        // main.test matches none of the token hosts, so the main login /login is used with
        // password p.
        assertEquals("http://main.test/5.m3u8?t=/login", played())
        assertEquals("sp", passwords["/stoken"])
        assertEquals("p", passwords["/login"])
        assertDialogClosed()
    }

    @Test
    fun swiftTileWithoutCacheFetchesAndKeepsChannelList() {
        swiftToken()
        answers["/swift"] = """{"LIVETV":[{"id":5,"channel_url":"http://ebound.test/5.m3u8"}]}"""
        swiftTile(5)
        // ebound.test routes to the second login /login2, and the fetched list is cached verbatim
        // in swift_Data.
        assertEquals("http://ebound.test/5.m3u8?t=/login2", played())
        assertEquals(answers["/swift"], streamSettings.swift_Data)
    }

    @Test
    fun swiftTileWithoutThumbnailStillPlays() {
        swiftToken()
        answers["/swift"] = """{"LIVETV":[{"id":5,"channel_url":"http://ebound.test/5"}]}"""
        // A null thumbnail_url must not stop playback, and a URL without .m3u8 still gets its
        // token.
        tap { swift_id = 5; thumbnail_url = null }
        assertEquals("http://ebound.test/5?t=/login2", played())
    }

    @Test
    fun listFetchFailuresCloseTheDialog() {
        // Two failures in a row on the same activity: each must end with the dialog hidden and
        // nothing started.
        diltvTile(3) // no program list
        assertNull(played())
        assertDialogClosed()
        swiftToken()
        swiftTile(5) // no channel list
        assertNull(played())
        assertDialogClosed()
    }

    @Test
    fun swiftTokenFailureClosesDialog() {
        swiftToken()
        // With /stoken removed, the very first request gets a 404.
        answers.remove("/stoken")
        swiftTile(5)
        assertNull(played())
        assertDialogClosed()
    }

    /** Resolves [streamUrl] as the cast dialog does (encode tag of a swift-host task). */
    private fun recast(streamUrl: String, title: String? = "Title", settings: () -> Unit = {}): String? {
        swiftToken()
        settings()
        var ready: String? = null
        val callback = object : CallbackManagerListener {
            override fun setupApp() {}
            override fun updatedStreamUrlReady(updatedStreamUrl: String) { ready = updatedStreamUrl }
        }
        Utils.updateStreamUrl(activity, streamUrl, title, "thumb", "MyTaskUrl", true, callback)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ready != null) return ready
            Thread.sleep(10)
        }
        return ready
    }

    /**
     * These one-line tests check how hosts map to logins: ebound to /login2, hello1 to /hello,
     * livetv to /livetv, nexg to /nexg, and any other host to /login.
     */
    @Test
    fun secondRedirection() = assertEquals("http://ebound.test/a?t=/login2", recast("http://ebound.test/a"))

    @Test
    fun hello() = assertEquals("http://hello1.test/a?t=/hello", recast("http://hello1.test/a"))

    @Test
    fun liveTv() = assertEquals("http://livetv.test/a?t=/livetv", recast("http://livetv.test/a"))

    @Test
    fun nexgTv() = assertEquals("http://nexg.test/a?t=/nexg", recast("http://nexg.test/a"))

    @Test
    fun mainUrl() = assertEquals("http://main.test/a.m3u8?t=/login", recast("http://main.test/a.m3u8"))

    /**
     * Blanking every named host must leave the main.test result on /login.
     */
    @Test
    fun hostsTheSettingsLeaveEmptyMatchNoUrl() = assertEquals("http://main.test/a.m3u8?t=/login",
        recast("http://main.test/a.m3u8") { streamSettings.eboundUrl = ""; streamSettings.HelloUrl = ""; streamSettings.HelloUrl1 = ""; streamSettings.LiveTvUrl = ""; streamSettings.nexgtvUrl = "" })

    /**
     * A null title must not stop resolution.
     */
    @Test
    fun aStreamWithoutTitleIsResolved() =
        assertEquals("http://ebound.test/a?t=/login2", recast("http://ebound.test/a", title = null))
}
