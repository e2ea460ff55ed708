/*
 * Robolectric tests for the channel grid: the main screen's pages, tile views, favourites,
 * parental-control passwords, search, sub-category screens and the screen each tile mode opens.
 * open() parses a playlist into the static Thumblist_Settings, then builds MainActivity, whose
 * pager holds one ThumbListFragment per category. page, tile, tap and longPressMenu turn a page
 * title or tile name into real clicks on adapter views, and they drain the main looper so dialogs
 * and started intents exist before a test checks them. A restart is simulated by calling open()
 * again, while SharedPreferenceManager still holds what the earlier screen saved; that is why
 * favourites and locks can survive it.
 */
package com.torridex.ui.fragment

import com.torridex.setUpPicasso
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.torridex.R
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TVSettings
import com.torridex.models.channels.Thumblist_Settings
import com.torridex.models.dialog.InappPurchaseSettingsModel
import com.torridex.models.other.PlaylistDetail
import com.torridex.models.other.SupportsAvailabilityModel
import com.torridex.player.ExoVideoPlayer
import com.torridex.ui.BrowserActivity
import com.torridex.ui.MainActivity
import com.torridex.ui.SubThumbListActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.AffiliateAdsDialog
import com.torridex.ui.dialog.ApplicationAdsDialog
import com.torridex.ui.dialog.EarningDialog
import com.torridex.ui.dialog.WebAndVideoAdsDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The channel grid as the main screen shows it: tiles, favourites, parental control, search, tile actions. */
@RunWith(RobolectricTestRunner::class)
class ThumbListFragmentTest {
    /**
     * Fields the affiliate, application, earning and web-and-video tiles share; the dialog test
     * expects their full_title "Full".
     */
    private val texts = """"full_title": "Full", "description": "About it""""
    /**
     * A category "News" with two children, followed by one tile for each mode, so every kind of
     * tile appears on the "All Channels" page.
     */
    private val playlist = """{"main": {"sub": {
        "a": {"id": 1, "name": "News", "thumbList": [
            {"id": 11, "name": "City", "mode": "video", "stream_video_url": "http://localhost/1.m3u8"},
            {"id": 12, "name": "World", "mode": "video", "stream_video_url": "http://localhost/2.m3u8"}]},
        "b": {"id": 2, "name": "Clip", "mode": "video", "stream_video_url": "http://localhost/3.mp4"},
        "c": {"id": 3, "name": "Site", "mode": "website", "website_url": "http://localhost/site"},
        "d": {"id": 4, "name": "Shop", "mode": "affiliate", "website_url": "http://localhost/shop", $texts, "banner_url": "http://localhost/b.png"},
        "e": {"id": 5, "name": "Tool", "mode": "application", "application_package_id": "com.example.tool", $texts},
        "f": {"id": 6, "name": "Earn", "mode": "earning", "referral_code": "R1", "application_package_id": "com.example.earn", $texts},
        "g": {"id": 7, "name": "Mix", "mode": "web_and_video", "website_url": "http://localhost/mix", $texts}}}}"""

    @Before
    fun setUp() {
        // Statics reset before each test: the preferences cache, fresh empty settings with all ads
        // off, no parsed list, no password entered this session and no billing processor.
        SharedPreferenceManager.sharePreferences = null
        BaseActivity.tvResponse = TVSettings(playlistDetail = PlaylistDetail(), supportsAvailability = SupportsAvailabilityModel())
        BaseActivity.tvResponse!!.isAllAds = false
        Thumblist_Settings.thumb_List = null
        Thumblist_Settings.is_Password_Confirmed = false
        InappPurchaseSettingsModel.billingProcessor = null
    }

    private fun open(json: String = playlist): MainActivity {
        // Parsing fills the static Thumblist_Settings before the activity is built, because the
        // activity reads that list to create its pages.
        Thumblist_Settings.parsing(JSONObject(json))
        setUpPicasso()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun page(activity: MainActivity, title: String): ThumbListFragment {
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        // Selects the page whose adapter title matches. The fragment is created only once the
        // looper runs, and it is then found by its TITLE.
        pager.currentItem = (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it) == title }
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.map { it as ThumbListFragment }.first { it.TITLE == title }
    }

    private fun tile(fragment: ThumbListFragment, name: String): View {
        val position = fragment.thumbAdapter.thumbList!!.indexOfFirst { it.name == name }
        // A fresh view from the adapter with no view to reuse, so every call binds the tile anew;
        // clicks go to this view's listeners.
        return fragment.thumbAdapter.getView(position, null, FrameLayout(fragment.requireContext()))
    }

    private fun tap(fragment: ThumbListFragment, name: String) {
        tile(fragment, name).findViewById<View>(R.id.rl_Real_Logo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Long-presses the tile and picks [item] from its menu. */
    private fun longPressMenu(fragment: ThumbListFragment, name: String, item: String) {
        tile(fragment, name).findViewById<View>(R.id.rl_Real_Logo).performLongClick()
        // The long-press menu is an androidx AlertDialog; its entries are found by their displayed
        // text and clicked through the list view.
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        val list = menu.listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == item }
        list.performItemClick(null, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The password dialogs are read as whatever dialog opened last, so this must be called right
     * after the action that opens one.
     */
    private fun passwordDialog(): android.app.Dialog = ShadowDialog.getLatestDialog()

    private fun type(dialog: android.app.Dialog, field: Int, text: String) =
        dialog.findViewById<EditText>(field).setText(text)

    private fun ok(dialog: android.app.Dialog) {
        // Password dialogs can be androidx or framework AlertDialogs; any other dialog gets no
        // click.
        when (dialog) {
            is AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Robolectric removes each intent from its queue when it is read, so every call returns the
     * next started screen or null.
     */
    private fun started(fragment: ThumbListFragment): Intent? = shadowOf(fragment.requireActivity()).nextStartedActivity

    @Test
    fun aFlatChannelListShowsItsTiles() {
        // A playlist with only channel_list still yields an "All Channels" page holding its tiles
        // in order.
        val activity = open("""{"channel_list": [{"id": 1, "name": "One", "mode": "video", "stream_video_url": "http://localhost/1.m3u8"},
            {"id": 2, "name": "Two", "mode": "video", "stream_video_url": "http://localhost/2.m3u8"}]}""")
        val all = page(activity, "All Channels")
        assertEquals(listOf("One", "Two"), all.thumbAdapter.thumbList!!.map { it.name })
        // a tile without a thumbnail shows its letter box
        assertEquals("ON", tile(all, "One").findViewById<android.widget.TextView>(R.id.txt_CustomLogo).text.toString())
    }

    @Test
    fun theStarAddsToFavouritesAndSurvivesARestart() {
        val all = page(open(), "All Channels")
        tile(all, "Clip").findViewById<View>(R.id.icon_favourite).performClick()
        // The favourites category has id -2; starring adds the tile there and saves its name to
        // the preferences.
        assertEquals(listOf("Clip"), Thumblist_Settings.thumb_List.first { it.id == -2 }.thumbList.map { it.name })
        assertTrue(SharedPreferenceManager.getString(SharedPreferenceManager.FAVORITE_THUMB_LIST, "").contains("Clip"))

        // Opening again rebuilds the screen, and the saved favourite now appears on the "Favorite"
        // page; tapping the star there removes it both from the list and from the preferences.
        val restarted = page(open(), "Favorite")
        assertEquals(listOf("Clip"), restarted.thumbAdapter.thumbList!!.map { it.name })
        tile(restarted, "Clip").findViewById<View>(R.id.icon_favourite).performClick()
        assertTrue(Thumblist_Settings.thumb_List.first { it.id == -2 }.thumbList.isEmpty())
        assertFalse(SharedPreferenceManager.getString(SharedPreferenceManager.FAVORITE_THUMB_LIST, "").contains("Clip"))
    }

    @Test
    fun parentalControlAsksForThePasswordBeforeATileOpens() {
        val all = page(open(), "All Channels")
        longPressMenu(all, "Clip", "Set Parental Control")
        val set = passwordDialog()
        type(set, R.id.et_new_password, "1234")
        type(set, R.id.et_confirm_password, "12345")
        ok(set) // the confirmation doesn't match
        // A confirmation that does not match leaves the dialog open and saves no password.
        assertTrue(set.isShowing)
        type(set, R.id.et_confirm_password, "1234")
        ok(set)
        assertFalse(set.isShowing)
        assertEquals("1234", SharedPreferenceManager.getString(SharedPreferenceManager.PARENTAL_PASSWORD, ""))

        // after a restart the tile is still protected
        Thumblist_Settings.is_Password_Confirmed = false
        val restarted = page(open(), "All Channels")
        tap(restarted, "Clip")
        val ask = passwordDialog()
        // Neither an empty password nor a wrong one opens the player or closes the dialog; only
        // "1234" lets the video start.
        ok(ask) // empty
        type(ask, R.id.et_enter_password, "0000")
        ok(ask) // wrong
        assertTrue(ask.isShowing)
        assertNull(started(restarted))
        type(ask, R.id.et_enter_password, "1234")
        ok(ask)
        assertEquals(ExoVideoPlayer::class.java.name, started(restarted)?.component?.className)

        longPressMenu(restarted, "Clip", "Remove Parental Control")
        val remove = passwordDialog()
        type(remove, R.id.et_enter_password, "1234")
        ok(remove)
        // Removing the lock needs the password and drops the tile from the saved protected list;
        // after that a tap opens the player with no dialog.
        assertFalse(SharedPreferenceManager.getString(SharedPreferenceManager.PASSWORD_PROTECTED_THUMB_LIST, "").contains("Clip"))
        tap(restarted, "Clip")
        assertEquals(ExoVideoPlayer::class.java.name, started(restarted)?.component?.className)
    }

    @Test
    fun aStarAndALockInsideACategorySurviveARestart() {
        val news = page(open(), "News")
        // Star and lock a tile that lives inside a category, not at the top level, and check that
        // both are restored from the preferences.
        tile(news, "City").findViewById<View>(R.id.icon_favourite).performClick()
        longPressMenu(news, "City", "Set Parental Control")
        val set = passwordDialog()
        type(set, R.id.et_new_password, "1234")
        type(set, R.id.et_confirm_password, "1234")
        ok(set)

        Thumblist_Settings.is_Password_Confirmed = false
        val activity = open()
        assertEquals(listOf("City"), page(activity, "Favorite").thumbAdapter.thumbList!!.map { it.name })
        val restarted = page(activity, "News")
        tap(restarted, "City")
        assertTrue(passwordDialog().isShowing)
        assertNull(started(restarted))
    }

    @Test
    fun theSearchMatchesNamesThenChildren() {
        val activity = open()
        val all = page(activity, "All Channels")
        // Matching ignores case: "sho" keeps only Shop among the top-level tiles.
        all.onQueryTextChange("sho")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Shop"), all.thumbAdapter.thumbList!!.map { it.name })

        val news = Thumblist_Settings.thumb_List.first { it.name == "News" }
        val groups = ThumbListFragment(com.torridex.models.channels.ThumbModel().apply { name = "G"; thumbList = arrayListOf(news) })
        activity.supportFragmentManager.beginTransaction().add(groups, "g").commitNow()
        // "world" matches no category name, but it matches News's child World, so the parent News
        // is kept.
        groups.onQueryTextChange("world")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("News"), groups.thumbAdapter.thumbList!!.map { it.name })
    }

    @Test
    fun aTileWithChildrenOpensItsSubCategoryScreen() {
        val activity = open()
        // A fragment built around a list that contains the News category; tapping a tile that has
        // children starts SubThumbListActivity.
        val fragment = ThumbListFragment(com.torridex.models.channels.ThumbModel().apply {
            name = "G"; thumbList = arrayListOf(Thumblist_Settings.thumb_List.first { it.name == "News" })
        })
        activity.supportFragmentManager.beginTransaction().add(fragment, "g").commitNow()
        tap(fragment, "News")
        val intent = started(fragment)!!
        assertEquals(SubThumbListActivity::class.java.name, intent.component?.className)
        // The sub screen, built from the intent it was started with, shows the category name as
        // its title and lists the category's children.
        val sub = Robolectric.buildActivity(SubThumbListActivity::class.java, intent).setup().get()
        assertEquals("News", sub.supportActionBar?.title)
        assertEquals(listOf("City", "World"), sub.thumbListFragment!!.thumbAdapter.thumbList!!.map { it.name })
    }

    @Test
    fun aReusedTileShowsAndActsForItsNewItemOnly() {
        val activity = open()
        fun video(title: String) = com.torridex.models.channels.ThumbModel().apply { name = title; mode = "video" }
        val clip = video("Clip")
        val news = Thumblist_Settings.thumb_List.first { it.name == "News" }
        val logo = video("Logo").apply { thumbnail_url = "file:///none.png" }
        val fragment = ThumbListFragment(com.torridex.models.channels.ThumbModel().apply { name = "G"; thumbList = arrayListOf(clip, news, logo) })
        activity.supportFragmentManager.beginTransaction().add(fragment, "g").commitNow()
        val adapter = fragment.thumbAdapter
        val parent = FrameLayout(activity)
        // One row view is reused for three different items, the way a list recycles its views.
        val row = adapter.getView(0, null, parent)
        adapter.getView(1, row, parent)
        assertFalse(row.findViewById<View>(R.id.rl_Real_Logo).performLongClick()) // no menu of Clip for News
        // Logo has a thumbnail URL, so binding it shows the logo background.
        adapter.getView(2, row, parent)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.rl_logo_bg).visibility)
        adapter.getView(0, row, parent) // Logo's image is still loading
        // About a second of looper runs, 40 times 25 ms, gives Logo's pending image load time to
        // finish; the row, now bound to Clip, must keep Clip's letter box "CL".
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals("CL", row.findViewById<android.widget.TextView>(R.id.txt_CustomLogo).text.toString())
    }

    @Test
    fun eachModeOpensItsTarget() {
        val all = page(open(), "All Channels")
        val targets = mapOf(
            "Clip" to ExoVideoPlayer::class.java.name,
            "Site" to BrowserActivity::class.java.name,
            "Shop" to AffiliateAdsDialog::class.java.name,
            "Tool" to ApplicationAdsDialog::class.java.name,
            "Earn" to EarningDialog::class.java.name,
            "Mix" to WebAndVideoAdsDialog::class.java.name
        )
        // Taps each tile in turn and checks the class of the screen it started, using the tile
        // name as the failure message.
        for ((name, target) in targets) {
            tap(all, name)
            assertEquals(name, target, started(all)?.component?.className)
        }
    }

    @Test
    fun applicationAndEarningTilesOpenTheirDialogsWithTheTitleBelowTheIcon() {
        val all = page(open(), "All Channels")
        for (name in listOf("Tool", "Earn")) {
            tap(all, name)
            val intent = started(all)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<android.app.Activity>
            val dialog = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val title = dialog.findViewById<android.widget.TextView>(R.id.txt_Title)
            val icon = dialog.findViewById<View>(R.id.img_Icon)
            assertEquals("Full", title.text.toString())
            val titleAt = IntArray(2).also { title.getLocationInWindow(it) }
            val iconAt = IntArray(2).also { icon.getLocationInWindow(it) }
            // The title's top must sit at or below the icon's bottom, and the icon must have a
            // real height so the check means something.
            assertTrue(name, icon.height > 0 && titleAt[1] >= iconAt[1] + icon.height)
        }
    }
}
