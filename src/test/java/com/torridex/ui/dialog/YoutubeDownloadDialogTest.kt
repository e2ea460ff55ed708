/*
 * Robolectric tests for the dialog that takes a shared link and offers YouTube downloads. A link
 * that is not from YouTube is refused with a toast and the dialog finishes. For a youtu.be link
 * the test serves a single player-response JSON from MockWebServer, points the dialog at it
 * through the youtube.watch_url system property, and waits until the buttons for the formats
 * appear. It then checks the labels, picks 1080p and reads the requests queued with
 * DownloadManager.
 */
package com.torridex.ui.dialog

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.torridex.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class YoutubeDownloadDialogTest {

    /**
     * Builds the intent a share sheet would send: ACTION_SEND with type text/plain and the link in
     * EXTRA_TEXT. The dialog is fully set up before it is returned.
     */
    private fun start(link: String): YoutubeDownloadDialog {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, YoutubeDownloadDialog::class.java).setAction(Intent.ACTION_SEND)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        return Robolectric.buildActivity(YoutubeDownloadDialog::class.java, intent).setup().get()
    }

    @Test
    fun sharedNonYoutubeLinkIsRefused() {
        val dialog = start("https://example.com/watch/1")
        assertEquals("Sorry, Try again next time.", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun youtubeLinkListsTheFormatsAndDownloadsTheChosenOneWithoutStoragePermission() {
        val server = MockWebServer()
        // Four formats: the 144p 3gpp one must not get a button, and the 1080p one is adaptive,
        // video only, so choosing it also needs the 128000 bit/s audio stream.
        server.enqueue(MockResponse().setBody("""{"videoDetails":{"title":"My: Clip"},"streamingData":{
            "formats":[{"itag":18,"url":"http://127.0.0.1/v18","mimeType":"video/mp4; codecs=\"avc1\"","height":360,"fps":30},
                       {"itag":17,"url":"http://127.0.0.1/v17","mimeType":"video/3gpp","height":144,"fps":30}],
            "adaptiveFormats":[{"itag":137,"url":"http://127.0.0.1/v137","mimeType":"video/mp4","height":1080,"fps":30},
                               {"itag":140,"url":"http://127.0.0.1/a140","mimeType":"audio/mp4","bitrate":128000}]}}"""))
        server.start()
        // The dialog fetches from this address instead of YouTube; the request path checked below
        // shows the video id taken from the short link.
        System.setProperty("youtube.watch_url", server.url("/watch").toString())
        try {
            val dialog = start("https://youtu.be/abc123")
            val layout = dialog.findViewById<LinearLayout>(R.id.main_Layout)
            // The page is fetched off the main thread, so the test alternates between running
            // main-looper tasks and sleeping, for at most 10 seconds, until buttons appear.
            val end = System.currentTimeMillis() + 10000
            while (layout.childCount == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
            }
            assertEquals("/watch?v=abc123", server.takeRequest(1, TimeUnit.SECONDS)?.path)
            val labels = (0 until layout.childCount).map { (layout.getChildAt(it) as Button).text.toString() }
            // Audio comes first; 128000 bit/s shows as 128 kbit/s. The 144p 3gpp format, itag 17,
            // gets no button.
            assertEquals(listOf("Audio 128 kbit/s", "360p", "1080p"), labels)

            // The third button is 1080p. Because the stream has no audio, two requests are queued
            // with DownloadManager: the video, then the audio track.
            layout.getChildAt(2).performClick()
            val downloads = shadowOf(dialog.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
            // Robolectric's DownloadManager gives requests ids from 0 upward; mapNotNull skips ids
            // that were never used.
            val uris = (0L..3L).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.toString() }
            assertEquals(listOf("http://127.0.0.1/v137", "http://127.0.0.1/a140"), uris)
            assertTrue(dialog.isFinishing)
        } finally {
            // The property is global to the JVM and the server holds a port, so both are released
            // even when an assertion fails.
            System.clearProperty("youtube.watch_url")
            server.shutdown()
        }
    }
}
