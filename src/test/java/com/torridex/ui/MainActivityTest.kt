/*
 * Robolectric tests of MainActivity covering pages built from a parsed channel list, playlists
 * loaded from HTTP or file URLs, the empty state, search, drawer navigation, back, and drawer
 * scrolling. setUp resets static state that outlives an activity: tvResponse, which gets an
 * empty-state message and ads turned off, the parsed thumb list and the billing processor. It also
 * sets up Picasso. A playlist arrives in one of two ways: either Thumblist_Settings.parsing is
 * called before launch, or an ACTION_VIEW intent carries a URL that loads in the background, and
 * waitFor polls until the loaded pages appear.
 */
package com.torridex.ui

import com.torridex.setUpPicasso
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.torridex.R
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.models.channels.Thumblist_Settings
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.models.other.PlaylistDetail
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.AboutDialog
import com.torridex.ui.dialog.DisclaimerDialog
import com.torridex.ui.dialog.FeedbackDialog
import com.torridex.ui.dialog.InAppPurchaseDialog
import com.torridex.ui.dialog.QRcodeScannerDialog
import com.torridex.ui.dialog.RateAppDialog
import com.torridex.ui.dialog.SocialDialog
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Category "a" (News) holds two channels, City and World; "b" is a lone channel, and the
     * expected pages are News, All Channels and Favorite, so it gets no page of its own.
     */
    private val playlist = """{"TV_Data": {"Channel_List": {"main": {"sub": {
        "a": {"id": 1, "name": "News", "thumbList": [
            {"id": 11, "name": "City", "mode": "video", "stream_video_url": "http://localhost/1.m3u8"},
            {"id": 12, "name": "World", "mode": "video", "stream_video_url": "http://localhost/2.m3u8"}]},
        "b": {"id": 2, "name": "Clip", "mode": "video", "stream_video_url": "http://localhost/3.mp4"}}}}}}"""

    @Before
    fun setUp() {
        // "Nothing here" is the message the empty-state test expects to see.
        BaseActivity.tvResponse = TVSettings(playlistDetail = PlaylistDetail(playlistMessage = "Nothing here"))
        BaseActivity.tvResponse!!.isAllAds = false
        // Clearing the static lists keeps one test's parsed channels or billing setup from
        // carrying into the next.
        Thumblist_Settings.thumb_List = null
        InappPurchaseSettingsModel.billingProcessor = null
        setUpPicasso()
    }

    private fun pager(activity: MainActivity) = activity.findViewById<ViewPager>(R.id.pager)

    private fun titles(activity: MainActivity) =
        (0 until pager(activity).adapter!!.count).map { pager(activity).adapter!!.getPageTitle(it).toString() }

    private fun waitFor(condition: () -> Boolean) {
        // The playlist loads off the main thread and posts back, so the loop idles the main looper
        // every 20 ms and gives up with an AssertionError after 15 seconds.
        val deadline = System.currentTimeMillis() + 15000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun loadPlaylist(url: String, name: String): ActivityController<MainActivity> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(MainActivity.EXTRA_IPTV_NAME, name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The elvis binds tighter than the comparison, so a missing adapter counts as 0 pages and
        // the wait goes on.
        waitFor { pager(controller.get()).adapter?.count ?: 0 > 0 }
        return controller
    }

    @Test
    fun withoutDataTheParsedCategoriesShowAsPagesWithTheirChannels() {
        // parsing is given the Channel_List object, one level inside TV_Data.
        Thumblist_Settings.parsing(JSONObject(playlist).getJSONObject("TV_Data").getJSONObject("Channel_List"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("News", "All Channels", "Favorite"), titles(activity))
        pager(activity).currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        // Only the visible fragment titled News is taken, because the pager also holds fragments
        // for neighbouring pages.
        val grid = activity.supportFragmentManager.fragments.first { it.isVisible && it.view != null && (it as com.torridex.ui.fragment.ThumbListFragment).TITLE == "News" }
            .requireView().findViewById<GridView>(R.id.gridview)
        // The News grid holds its two channels, City and World.
        assertEquals(2, grid.adapter.count)
    }

    @Test
    fun aPlaylistParsedBeforeAnySettingsKeepsItsCategories() {
        // With no settings at all, parsing must still produce the same three pages.
        BaseActivity.tvResponse = null
        Thumblist_Settings.parsing(JSONObject(playlist).getJSONObject("TV_Data").getJSONObject("Channel_List"))
        assertEquals(listOf("News", "All Channels", "Favorite"), Thumblist_Settings.thumb_List.map { it.name })
    }

    @Test
    fun aPlaylistUrlIsLoadedShownAndSavedFirst() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(playlist))
        server.start()
        // An older saved playlist, Old, is stored first so the ordering of the save can be
        // checked.
        SharedPreferenceManager.putString("iptv_list", """[{"playlist_Name": "Old", "playlist_Url": "http://old/list.json"}]""")
        val activity = loadPlaylist(server.url("/mine.json").toString(), "Mine").get()
        assertEquals("/mine.json", server.takeRequest().path)
        assertEquals(listOf("News", "All Channels", "Favorite"), titles(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_ProgressBar).visibility)
        val saved = SharedPreferenceManager.getString("iptv_list", "")
        // "Mine" must be found and come before "Old" in the saved JSON, meaning the loaded
        // playlist is put in front; the message shows the JSON if it fails.
        assertTrue(saved, saved.indexOf("Mine") in 0 until saved.indexOf("Old"))
        server.shutdown()
    }

    @Test
    fun aFilePlaylistIsLoaded() {
        val file = File.createTempFile("playlist", ".json").apply { writeText(playlist) }
        val activity = loadPlaylist(Uri.fromFile(file).toString(), "File").get()
        // A file Uri goes through the same loading path and gives the same three pages.
        assertEquals(3, pager(activity).adapter!!.count)
    }

    @Test
    fun anEmptyPlaylistShowsTheEmptyState() {
        // An empty channel_list gives no pages, so the empty label shows with the message from
        // setUp.
        Thumblist_Settings.parsing(JSONObject("""{"channel_list": []}"""))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_iptv_label).visibility)
        assertEquals("Nothing here", activity.findViewById<android.widget.TextView>(R.id.txt_PlaylistDetail).text.toString())
    }

    @Test
    fun theSearchFiltersTheCurrentPage() {
        Thumblist_Settings.parsing(JSONObject(playlist).getJSONObject("TV_Data").getJSONObject("Channel_List"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        pager(activity).currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        // "wor" matches World but not City, leaving one item in the News page's adapter.
        activity.onQueryTextChange("wor")
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments
            .map { it as com.torridex.ui.fragment.ThumbListFragment }.first { it.TITLE == "News" }
        assertEquals(1, fragment.thumbAdapter.count)
    }

    @Test
    fun eachDrawerItemReachesItsTarget() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // Each drawer item maps to the activity class it must start; the three paid features all
        // lead to the purchase dialog.
        val targets = mapOf(
            R.id.nav_Playlist to IPTVListActivity::class.java.name,
            R.id.nav_Chromecast to InAppPurchaseDialog::class.java.name,
            R.id.nav_RemoveAds to InAppPurchaseDialog::class.java.name,
            R.id.nav_OtherPlayer to InAppPurchaseDialog::class.java.name,
            R.id.nav_QRcode_Scanner to QRcodeScannerDialog::class.java.name,
            R.id.nav_Update_Info to com.torridex.ui.dialog.UpdateAppDialog::class.java.name,
            R.id.nav_Copyright to DisclaimerDialog::class.java.name,
            R.id.nav_About to AboutDialog::class.java.name,
            R.id.nav_Rate_Us to RateAppDialog::class.java.name,
            R.id.nav_Feedback to FeedbackDialog::class.java.name,
            R.id.nav_Social to SocialDialog::class.java.name
        )
        for ((item, target) in targets) {
            // nextStartedActivity removes the intent it returns, so each round checks only the
            // activity started by that selection.
            activity.onNavigationItemSelected(menu.findItem(item))
            assertEquals(target, shadowOf(activity).nextStartedActivity.component?.className)
        }
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_Share))
        // Share starts a SEND intent rather than one of the app's screens.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun backOpensTheExitDialog() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressed()
        assertEquals(com.torridex.ui.dialog.ExitDialog::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    fun theDrawerListTakesAFlickAndAFlingPastAFullViewPool() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<NavigationView>(R.id.nav_view).getChildAt(0) as RecyclerView
        shadowOf(Looper.getMainLooper()).idle()
        // With a pool size of 0 for view types 0 to 3, every view scrolled off is dropped rather
        // than kept for reuse.
        for (type in 0..3) list.recycledViewPool.setMaxRecycledViews(type, 0)
        // a finger flick: down, moves, up
        val x = list.width / 2f
        // The finger goes down at y 400 and moves up 30 px in each of ten 10 ms steps to y 100,
        // then lifts at 110 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 400f, 0))
        for (step in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(0, step * 10L, MotionEvent.ACTION_MOVE, x, 400f - step * 30, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, x, 100f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // After the flick, the list has scrolled down, so it can scroll back up.
        assertTrue(list.canScrollVertically(-1))
        // A negative velocity flings toward the top; afterwards the list must not be stuck at the
        // bottom, so it can still scroll down.
        list.fling(0, -8000)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.canScrollVertically(1))
    }
}
