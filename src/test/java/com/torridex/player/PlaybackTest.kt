/*
 * Robolectric tests that start the app's players through Utils.playStream and check what they
 * request from a MockWebServer. The server serves a 60-second HLS playlist at /live.m3u8, a bare
 * MP4 header at /video.mp4 and a 404 for any other path. setUp installs settings that disable the
 * report and cast guides, count cast as owned, name a cast app and a report address, and mark the
 * version as not a trial. playTile picks the player through the static CURRENT_PLAYER and returns
 * the intent playStream started. Smart-player tests build ExoVideoPlayer from that intent and
 * drive its buttons, dialogs and touch gestures, and tearDown restores the smart player.
 */
package com.torridex.player

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.torridex.R
import com.torridex.models.TVSettings
import com.torridex.models.dialog.ChannelReportSupportModel
import com.torridex.models.dialog.support.ChromecastModel
import com.torridex.models.dialog.support.OtherPlayerModel
import com.torridex.models.other.GuideModel
import com.torridex.models.other.SupportsAvailabilityModel
import com.torridex.models.stream.VideoPlayerSettingsModel
import com.torridex.ui.BrowserActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.ChannelReportDialog
import com.torridex.ui.dialog.ChromecastVideoDialog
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
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val server = MockWebServer()
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** A finished 60 s HLS media playlist: its duration is known once the playlist is read. */
    private val vodPlaylist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n" +
            (0 until 6).joinToString("") { "#EXTINF:10.0,\nseg$it.ts\n" } + "#EXT-X-ENDLIST\n"

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            // The MP4 body is only an ftyp box header; the tests assert only that its path was
            // requested.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/live.m3u8" -> MockResponse().setBody(vodPlaylist)
                "/video.mp4" -> MockResponse().setBody("\u0000\u0000\u0000\u0018ftypmp42\u0000\u0000\u0000\u0000mp42isom")
                else -> MockResponse().setResponseCode(404)
            }
        })
        server.start()
        BaseActivity.tvResponse = TVSettings(
            appGuideData = GuideModel().apply {
                guideVideoPlayerReportChannel = GuideModel.GuideData().apply { isGuide = false }
                guideVideoPlayerChromecast = GuideModel.GuideData().apply { isGuide = false }
            },
            // Without an in-app cast product the settings count cast as owned.
            supportsAvailability = SupportsAvailabilityModel(isInappCastSupport = false),
            chromecastSupport = ChromecastModel().apply {
                castPackageName = CAST_APP; castAgent = "agent"; castReferer = "referer"
            },
            channelReportSupport = ChannelReportSupportModel().apply { emailId = "report@localhost" },
            videoPlayerSettings = VideoPlayerSettingsModel().apply { isTrialVersion = false }
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
        OtherPlayerModel.CURRENT_PLAYER = OtherPlayerModel.SMART_PLAYER
    }

    /** Plays [path] as a video tile does and returns the intent playStream started. */
    private fun playTile(path: String, player: Int): Intent {
        OtherPlayerModel.CURRENT_PLAYER = player
        // Any BaseAdActivity of the app can host playStream.
        val host = Robolectric.buildActivity(ChannelReportDialog::class.java).setup().get()
        val url = server.url(path).toString()
        Utils.playStream(host, url, "News", "", url, "", null)
        // Reading nextStartedActivity removes that intent from the queue, so each playTile call
        // sees only its own start.
        return shadowOf(host).nextStartedActivity
    }

    private fun openSmartPlayer(path: String): ExoVideoPlayer =
        Robolectric.buildActivity(ExoVideoPlayer::class.java, playTile(path, OtherPlayerModel.SMART_PLAYER)).setup().get()

    /**
     * Waits up to 10 s for the next request and returns null on timeout.
     */
    private fun requestedPath() = server.takeRequest(10, TimeUnit.SECONDS)?.path

    @Test
    fun smartPlayerLoadsHlsPlaylistFromServer() {
        val activity = openSmartPlayer("/live.m3u8")
        assertEquals("/live.m3u8", requestedPath())
        assertEquals("News", activity.findViewById<android.widget.TextView>(R.id.txt_Video_Title).text.toString())
    }

    @Test
    fun audioAndSubtitleChoicesAreOffered() {
        val activity = openSmartPlayer("/live.m3u8")
        activity.findViewById<View>(R.id.exo_audio).performClick()
        // The audio button opens an AlertDialog whose first row is Default. Choosing it must store
        // 0 under selected_audio_track in the audio_track preferences; -1 is only the read
        // default.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Default", dialog.listView.adapter.getItem(0).toString())
        dialog.listView.performItemClick(null, 0, 0)
        assertEquals(0, activity.getSharedPreferences("audio_track", Context.MODE_PRIVATE).getInt("selected_audio_track", -1))
        activity.findViewById<View>(R.id.exo_sub).performClick()
        val subtitles = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Off", subtitles.listView.adapter.getItem(0).toString())
    }

    @Test
    fun subtitleOffTurnsTextOffAndKeepsAudioChoice() {
        val activity = openSmartPlayer("/live.m3u8")
        val player = activity.findViewById<StyledPlayerView>(R.id.player_view).player!!
        activity.findViewById<View>(R.id.exo_audio).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        // Captured after the audio choice. The final assertions then show that choosing Off
        // disabled renderer 2 while leaving the preferred audio languages unchanged.
        val audio = player.trackSelectionParameters.preferredAudioLanguages
        activity.findViewById<View>(R.id.exo_sub).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        val parameters = player.trackSelectionParameters as DefaultTrackSelector.Parameters
        assertTrue(parameters.getRendererDisabled(2))
        assertTrue(audio.isNotEmpty())
        assertEquals(audio, parameters.preferredAudioLanguages)
    }

    @Test
    fun smartPlayerLoadsMp4FromServer() {
        openSmartPlayer("/video.mp4")
        assertEquals("/video.mp4", requestedPath())
    }

    @Test
    fun androidPlayerLoadsStreamFromServer() {
        val intent = playTile("/video.mp4", OtherPlayerModel.ANDROID_PLAYER)
        // With the Android player chosen, playStream starts StreamPlayer, and the request arrives
        // only once that screen is created.
        assertEquals(StreamPlayer::class.java.name, intent.component?.className)
        Robolectric.buildActivity(StreamPlayer::class.java, intent).setup()
        assertEquals("/video.mp4", requestedPath())
    }

    @Test
    fun androidPlayerLoadsStreamOnceAndKeepsItOverBackground() {
        val player = Robolectric.buildActivity(StreamPlayer::class.java, playTile("/video.mp4", OtherPlayerModel.ANDROID_PLAYER)).setup()
        assertEquals("/video.mp4", requestedPath())
        // No second request may arrive within 2 s of the first.
        assertEquals(null, server.takeRequest(2, TimeUnit.SECONDS))
        // A full background and foreground cycle must not reload the stream, so the server still
        // sees no new request.
        player.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, server.takeRequest(2, TimeUnit.SECONDS))
    }

    @Test
    fun outsideAndWebPlayersGetTheStream() {
        val outside = playTile("/video.mp4", OtherPlayerModel.OTHER_PLAYER)
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("video/*", outside.type)
        assertEquals(server.url("/video.mp4").toString(), outside.dataString)
        val web = playTile("/live.m3u8", OtherPlayerModel.WEB_PLAYER)
        assertEquals(BrowserActivity::class.java.name, web.component?.className)
        assertEquals(server.url("/live.m3u8").toString(), web.dataString)
    }

    @Test
    fun dragGesturesSeekAndSetBrightnessAndVolume() {
        val activity = openSmartPlayer("/live.m3u8")
        val view = activity.findViewById<StyledPlayerView>(R.id.player_view)
        val player = view.player!!
        // Polls for up to about five seconds until the playlist is parsed; before that, duration
        // is not positive.
        for (i in 0 until 500) {
            if (player.duration > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(60_000L, player.duration)
        // Gesture sizes are fractions of the display, so the expected values follow from whatever
        // screen size Robolectric provides.
        val width = activity.resources.displayMetrics.widthPixels.toFloat()
        val height = activity.resources.displayMetrics.heightPixels.toFloat()

        // A drag over half the screen width moves half the duration.
        drag(view, width / 4, height / 2, width / 2, 0f)
        // Starting from position 0 at a quarter of the width and moving right by half the width
        // lands at 30 000 of the 60 000 ms.
        assertEquals(30_000L, player.currentPosition)

        // Left half: brightness, starting from the system level 100 of 255.
        Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 100)
        drag(view, width / 4, height / 2, 0f, -90f)
        // An upward 90 px drag on the left half adds 255 × 90 × 3 / height, truncated to an int,
        // to the system level 100; the window brightness is that sum over 255. On a 470 px screen:
        // 68850 / 470 = 146.5, truncated to 146, giving 246 / 255 ≈ 0.965.
        val expected = (100 + (255 * 90f * 3 / height).toInt()) / 255f
        assertEquals(expected, activity.window.attributes.screenBrightness, 0.001f)

        // Right half: volume, three times its range over the screen height.
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        drag(view, width * 3 / 4, height / 2, 0f, -90f)
        // Volume uses the same scaling with the stream maximum. With a maximum of 15 and a height
        // of 470: 15 × 270 / 470 = 8.6, truncated to 8, so volume 2 becomes 10.
        assertEquals(2 + (max * 90f * 3 / height).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun reportButtonOpensReportWithStreamTitleAndUrl() {
        val activity = openSmartPlayer("/live.m3u8")
        // The report button starts ChannelReportDialog, whose text must quote the title. Its yes
        // button must start a SENDTO mail to the configured address whose data holds the
        // URI-encoded stream URL.
        activity.findViewById<View>(R.id.exo_report_channel_button).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ChannelReportDialog::class.java.name, intent.component?.className)
        val dialog = Robolectric.buildActivity(ChannelReportDialog::class.java, intent).setup().get()
        assertTrue(dialog.binding!!.txtDescription.text.contains("\"News\""))
        dialog.binding!!.btnYes.performClick()
        val mail = shadowOf(dialog).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:report@localhost"))
        assertTrue(mail.dataString!!.contains(android.net.Uri.encode(server.url("/live.m3u8").toString())))
    }

    @Test
    fun castButtonHandsStreamToCastApp() {
        // With the configured cast package installed, the cast button is expected to be visible.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = CAST_APP })
        val activity = openSmartPlayer("/live.m3u8")
        val button = activity.findViewById<View>(R.id.exo_ChromeCast_button)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ChromecastVideoDialog::class.java.name, intent.component?.className)
        val dialog = Robolectric.buildActivity(ChromecastVideoDialog::class.java, intent).setup().get()
        assertTrue(dialog.binding!!.txtDescription.text.contains("\"News\""))
        dialog.binding!!.btnYes.performClick()
        val cast = shadowOf(dialog).nextStartedActivity
        assertEquals(CAST_APP, cast.`package`)
        assertEquals(server.url("/live.m3u8").toString(), cast.dataString)
        // The headers extra alternates names and values: User-Agent then castAgent, Referer then
        // castReferer.
        assertEquals(listOf("User-Agent", "agent", "Referer", "referer"), cast.getStringArrayExtra("headers")!!.toList())
    }

    /**
     * Sends down, one move and up, all with the same event time and meta state 0, so the view sees
     * a single-step drag of dx, dy starting at x, y.
     */
    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, fx, fy) in listOf(
            Triple(MotionEvent.ACTION_DOWN, x, y),
            Triple(MotionEvent.ACTION_MOVE, x + dx, y + dy),
            Triple(MotionEvent.ACTION_UP, x + dx, y + dy)
        )) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, fx, fy, 0))
        }
    }

    companion object {
        /**
         * Serves both as the cast package in the settings and as the installed package, so the
         * cast intent's package can be compared with it.
         */
        const val CAST_APP = "com.torridex.test.castapp"
    }
}
