/*
 * Tests YoutubeListActivity against a MockWebServer that answers YouTube Data API paths.
 * playlistItems and search return two ids plus token P2 on the first page, and one id when
 * pageToken is sent. videos returns one detail record per requested id. setUp points
 * YoutubeApi.YOUTUBE_ROOT_URL at the server and clears ytDataapi. Every request is logged in
 * requests for assertions and timeout messages, and tests open the activity with a ThumbModel
 * extra, then poll with waitUntil.
 */
package com.torridex.ui

import com.torridex.setUpPicasso
import android.content.Intent
import android.os.Looper
import java.time.Duration
import com.google.gson.Gson
import com.torridex.models.TVSettings
import com.torridex.ui.base.BaseActivity
import com.torridex.models.channels.ThumbModel
import com.torridex.models.youtube.YoutubeApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The YouTube Data API is answered by a local server: ids per page, then the videos' details. */
@RunWith(RobolectricTestRunner::class)
class YoutubeListActivityTest {
    private val server = MockWebServer()
    /**
     * Written on the server's thread and read on the test thread, so additions are synchronized.
     */
    private val requests = mutableListOf<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // Stored as path, "?" and encoded query, so assertions can match parameter
                // substrings such as playlistId=PL1.
                synchronized(requests) { requests.add(url.encodedPath() + "?" + url.encodedQuery()) }
                // The presence of pageToken picks the page: without it, v1 and v2 plus
                // nextPageToken P2; with it, v3 and no token, so paging stops there.
                val body = when (url.encodedPath()) {
                    "/youtube/v3/playlistItems", "/youtube/v3/search" -> if (url.queryParameter("pageToken") == null)
                        """{"nextPageToken":"P2","items":[${item("v1")},${item("v2")}]}"""
                    else """{"items":[${item("v3")}]}"""
                    "/youtube/v3/videos" -> """{"items":[""" + url.queryParameterValues("id").joinToString(",") { video(it!!) } + "]}"
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        server.start()
        YoutubeApi.YOUTUBE_ROOT_URL = server.url("/").toString()
        // Reset together with the root URL so no client left from an earlier test is reused.
        YoutubeApi.ytDataapi = null
        setUpPicasso()
    }

    @After
    fun tearDown() {
        // Cleared because one test sets an API key through it.
        BaseActivity.tvResponse = null
        server.shutdown()
    }

    private fun item(id: String) = """{"id":{"videoId":"$id"},"contentDetails":{"videoId":"$id"}}"""
    private val titles = mapOf("v1" to "Cats playing", "v2" to "Dogs running", "v3" to "Birds singing")
    /**
     * Every video has duration PT1H2M3S and 1234567 views, so the formatting checks hold for any
     * row.
     */
    private fun video(id: String) = """{"id":"$id","snippet":{"title":"${titles[id]}","description":"about $id"},
        "contentDetails":{"duration":"PT1H2M3S"},"statistics":{"viewCount":"1234567"}}"""

    private fun start(tile: ThumbModel): YoutubeListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), YoutubeListActivity::class.java).putExtra("extra_model", tile)
        return Robolectric.buildActivity(YoutubeListActivity::class.java, intent).setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Gives up after 10 s; check throws with the request log, so a timeout shows what the
        // activity asked for.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; requests: $requests" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Reads the adapter's list, which can differ from activity.playlistVideos once a search filter
     * applies; items may be null, hence ?.
     */
    private fun titles(activity: YoutubeListActivity) = activity.mAdapter!!.mPlaylistVideos.map { it?.VIDEO_TITLE }

    @Test
    fun playlistTileListsTheServersVideos() {
        // The key comes from the settings document as Gson reads it.
        BaseActivity.tvResponse = Gson().fromJson("""{"live_stream_settings":{"youtube_api_key":"K1"}}""", TVSettings::class.java)
        val activity = start(ThumbModel().apply { name = "List"; youtube_playlist_id = "PL1" })
        waitUntil { activity.playlistVideos.size >= 2 }
        assertEquals(listOf("Cats playing", "Dogs running"), titles(activity).take(2))
        // PT1H2M3S becomes "1:02:03": hours unpadded, minutes and seconds two digits.
        assertEquals("1:02:03", activity.playlistVideos[0]!!.VIDEO_DURATION)
        // 1234567 gains thousands separators.
        assertEquals("1,234,567", activity.playlistVideos[0]!!.VIDEO_VIEW_COUNT)
        // requests[0] is the first call, expected to be playlistItems carrying both the playlist
        // id and the key.
        assert(requests[0].startsWith("/youtube/v3/playlistItems?") && requests[0].contains("playlistId=PL1") && requests[0].contains("key=K1")) { requests }
    }

    @Test
    fun searchTileListsTheServersVideos() {
        // A keyword instead of a playlist id sends the first call to search with q=pets.
        val activity = start(ThumbModel().apply { name = "Find"; youtube_search_playlist_keyword = "pets" })
        waitUntil { activity.playlistVideos.size >= 2 }
        assertEquals(listOf("Cats playing", "Dogs running"), titles(activity).take(2))
        assert(requests[0].startsWith("/youtube/v3/search?") && requests[0].contains("q=pets")) { requests }
    }

    @Test
    fun lastRowLoadsTheNextPage() {
        val activity = start(ThumbModel().apply { youtube_playlist_id = "PL1" })
        waitUntil { activity.playlistVideos.size >= 2 }
        // Shows the last row, which asks for page P2.
        activity.mAdapter!!.let { adapter ->
            val recycler = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.torridex.R.id.youtube_recycler_view)
            // itemCount - 1 is the last adapter position; scrolling there binds that row.
            recycler.scrollToPosition(adapter.itemCount - 1)
        }
        // Waiting for exactly three shows the P2 page was appended once.
        waitUntil { activity.playlistVideos.size == 3 }
        assertEquals("Birds singing", activity.playlistVideos[2]!!.VIDEO_TITLE)
        // The second page carries no token, so none is kept and no further page is due.
        assertEquals(null, activity.playlistVideos.nextPageToken)
        assert(requests.any { it.contains("pageToken=P2") }) { requests }
    }

    @Test
    fun searchNarrowsTheList() {
        val activity = start(ThumbModel().apply { youtube_playlist_id = "PL1" })
        waitUntil { activity.playlistVideos.size >= 2 }
        // "DOG" is expected to match "Dogs running", so the filter ignores case.
        activity.onQueryTextChange("DOG")
        // Polled because the filtered count may settle after the call returns.
        waitUntil { activity.mAdapter!!.itemCount == 1 }
        assertEquals(listOf("Dogs running"), titles(activity))
    }
}
