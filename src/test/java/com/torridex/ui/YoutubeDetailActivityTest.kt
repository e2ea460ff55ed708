/*
 * Tests YoutubeDetailActivity with a YoutubeDetailModel passed as an extra. The first test points
 * the youtube.watch_url system property at a MockWebServer that answers one watch-page JSON with
 * two mp4 formats. It waits for the detail views, then checks the request path, the chosen stream
 * and the shown texts. The second test gives the model a stream URL up front and checks that the
 * description survives an activity recreate.
 */
package com.torridex.ui

import com.torridex.setUpPicasso
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.torridex.R
import com.torridex.models.youtube.YoutubeDetailModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class YoutubeDetailActivityTest {

    @Test
    fun detailPagePlaysTheHighestStreamAndShowsTheCounts() {
        val server = MockWebServer()
        // Formats of heights 360 and 720; the test expects the 720 one (v22) to become the
        // download URL.
        server.enqueue(MockResponse().setBody("""{"videoDetails":{"title":"Clip"},"streamingData":{"formats":[
            {"itag":18,"url":"http://127.0.0.1/v18","mimeType":"video/mp4","height":360},
            {"itag":22,"url":"http://127.0.0.1/v22","mimeType":"video/mp4","height":720}]}}"""))
        server.start()
        // Set before the activity starts and cleared in finally, so later tests never reach this
        // server after shutdown.
        System.setProperty("youtube.watch_url", server.url("/watch").toString())
        try {
            val app = RuntimeEnvironment.getApplication()
            setUpPicasso()
            val model = YoutubeDetailModel().apply {
                VIDEO_ID = "abc123"; VIDEO_TITLE = "Clip"; VIDEO_DESC = "About the clip"; VIDEO_LIKE_COUNT = "12"
            }
            val intent = Intent(app, YoutubeDetailActivity::class.java).putExtra(YoutubeDetailActivity.EXTRA_MODEL, model)
            val activity = Robolectric.buildActivity(YoutubeDetailActivity::class.java, intent).setup().get()
            val end = System.currentTimeMillis() + 10000
            // Polls for the description view for up to 10 s, advancing the looper clock 20 ms per
            // pass so posted and delayed work runs; the view's presence counts as loading
            // finished.
            while (activity.findViewById<TextView>(R.id.video_detail_description) == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
            }
            // takeRequest returns the single queued request; the video id travels as the v query
            // parameter.
            assertEquals("/watch?v=abc123", server.takeRequest().path)
            assertEquals("http://127.0.0.1/v22", activity.youtubeDetailModel!!.YOUTUBE_DOWNLOAD_URL)
            assertEquals("About the clip", activity.findViewById<TextView>(R.id.video_detail_description).text.toString())
            assertEquals("12", activity.findViewById<TextView>(R.id.video_detail_like_count).text.toString())
        } finally {
            System.clearProperty("youtube.watch_url")
            server.shutdown()
        }
    }

    @Test
    fun detailPageComesBackAfterRecreation() {
        val app = RuntimeEnvironment.getApplication()
        setUpPicasso()
        val model = YoutubeDetailModel().apply {
            // No watch server is set up here; the model already carries a download URL.
            VIDEO_ID = "abc123"; VIDEO_DESC = "About the clip"; YOUTUBE_DOWNLOAD_URL = "http://127.0.0.1/v22"
        }
        val intent = Intent(app, YoutubeDetailActivity::class.java).putExtra(YoutubeDetailActivity.EXTRA_MODEL, model)
        val controller = Robolectric.buildActivity(YoutubeDetailActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate tears down and rebuilds the activity from the same intent, so the description
        // must come back from the model again.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("About the clip", controller.get().findViewById<TextView>(R.id.video_detail_description).text.toString())
    }
}
