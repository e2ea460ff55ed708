/*
 * Shows channels in a tabbed pager, one ThumbListFragment per category, and offers ways to add a
 * playlist by URL, file, QR code or web search. Every add route ends in openPlaylist, which
 * restarts this activity with the playlist URL as intent data. onCreate then saves that playlist
 * to the front of the stored list and parses it on a background coroutine, while a start without
 * data builds the pages at once through setupApp. Remote settings in tvResponse decide whether the
 * cast button, several menu items, web search and the drawer guide appear.
 */
package com.torridex.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.torridex.R
import com.torridex.adapter.ViewPagerAdapter
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.ContentMainBinding
import com.torridex.databinding.ItemExtraBannerAdsBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.materialfilepicker.ui.FilePickerActivity
import com.torridex.models.TVSettings
import com.torridex.models.channels.IPTVModel
import com.torridex.models.channels.Thumblist_Settings
import com.torridex.models.other.ExtraBannerAd
import com.torridex.receiver.AllInOneReceiver
import com.torridex.taptargetview.TapTarget
import com.torridex.taptargetview.TapTargetSequence
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.ExitDialog
import com.torridex.ui.dialog.InputUrlBoxDialog
import com.torridex.ui.dialog.QRcodeScannerDialog
import com.torridex.ui.fragment.ThumbListFragment
import com.torridex.utils.Utils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The main screen: one page of channels per category of Thumblist_Settings.thumb_List. Started
 * with a playlist URL as data, it loads that playlist and stores it first in the saved playlists.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    SearchView.OnQueryTextListener, AllInOneReceiver.AllInOneReceiverListener {

    companion object {
        /**
         * onCreate reads the playlist name from this key, and guesses the name from the URL when
         * the extra is absent.
         */
        const val EXTRA_IPTV_NAME = "iptv_name"
    }

    /**
     * This is assigned in onCreate, and every later use of content depends on that having run.
     */
    private lateinit var content: ContentMainBinding
    private lateinit var toolbar: MaterialToolbar
    private var mainMenu: Menu? = null
    private var searchView: SearchView? = null
    /**
     * setupApp rebuilds this list, and its index matches the pager position, which
     * onQueryTextChange relies on.
     */
    private val listFragments = ArrayList<ThumbListFragment>()
    private val allInOneReceiver = AllInOneReceiver()
    private val castSessionListener = MainActivityCastSessionListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        content = ContentMainBinding.bind(findViewById(R.id.content_main))

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState()
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        Utils.updateDrawerItems(navigationView.menu)

        setupAddPlaylistButtons()
        CastButtonFactory.setUpMediaRouteButton(applicationContext, content.chromeCast)
        // The cast button is hidden unless the remote settings report cast as purchased, and a
        // missing tvResponse also hides it.
        content.chromeCast.visibility =
            if (tvResponse?.supportsAvailability?.isPurchasedCast == true) View.VISIBLE else View.GONE
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(content.pager)
        // Every page change asks for an intra ad, with a callback that does nothing afterwards.
        content.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIntraAds(NoOpCallback)
            }
        })

        // The listener is a static field, so only the latest MainActivity receives
        // onNotifyDatasetChange.
        AllInOneReceiver.allInOneReceiverListener = this
        val filter = IntentFilter(AllInOneReceiver.NOTIFY_DATASET_CHANGE)
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(allInOneReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(allInOneReceiver, filter)
        }

        val data = intent.data
        // Data is present when openPlaylist, or another sender, starts this screen with a playlist
        // URL.
        if (data != null) {
            val iptvModel = IPTVModel()
            iptvModel.playlist_Url = data.toString()
            iptvModel.playlist_Name =
                intent.getStringExtra(EXTRA_IPTV_NAME) ?: URLUtil.guessFileName(data.toString(), null, null)
            iptvModel.timestamp = Date().time
            iptvModel.color = Utils.getRandomMaterialColor(this, "400")
            // The playlist is stored before parsing starts, so the saved list already holds it
            // while parsing runs.
            storeFirstInPlaylists(iptvModel)
            content.llProgressBar.visibility = View.VISIBLE
            // Parsing runs on Dispatchers.Default, off the main thread, and lifecycleScope cancels
            // it when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.Default) {
                setupFirebaseAndDataParsing(iptvModel)
            }
        } else {
            setupApp()
        }
        showExtraBanners()
        Utils.getClipboard(this)
        showNavigationDrawerGuide()
        // This coroutine runs on GlobalScope, so unlike the parse above it is not cancelled when
        // the activity ends.
        GlobalScope.launch(Dispatchers.Default) {
            showBannerAd()
        }
    }

    /** The saved playlists (iptv_list) start with this one; an entry with its URL moves up. */
    private fun storeFirstInPlaylists(iptvModel: IPTVModel) {
        // An empty string means no list has been saved yet, so parsing is skipped.
        val json = SharedPreferenceManager.getString(SharedPreferenceManager.IPTV_LIST, "")
        val list = ArrayList<IPTVModel>()
        if (json.isNotEmpty()) {
            list.addAll(Gson().fromJson<List<IPTVModel>>(json, IPTVModelListType().type))
        }
        // Entries are matched by URL only. Example: the saved list A, B, C and a new model with
        // B's URL becomes new B, A, C, and the new model keeps B's important flag and color.
        list.firstOrNull { it.playlist_Url == iptvModel.playlist_Url }?.let {
            list.remove(it)
            iptvModel.isImportant = it.isImportant
            iptvModel.color = it.color
        }
        list.add(0, iptvModel)
        SharedPreferenceManager.putIPTVList(SharedPreferenceManager.IPTV_LIST, list)
    }

    /** Shows one page per category; an empty list shows the empty state instead. */
    override fun setupApp() {
        content.llProgressBar.visibility = View.GONE
        listFragments.clear()
        // A null thumb_List adds no pages, which leads to the empty state below.
        Thumblist_Settings.thumb_List?.forEach { listFragments.add(ThumbListFragment(it)) }
        content.pager.adapter = ViewPagerAdapter(supportFragmentManager, this, listFragments)
        // The screen counts as empty only when no category has any channels, and a single channel
        // in any category shows the pager.
        val isEmpty = listFragments.none { !it.main_ThumbModel.thumbList.isNullOrEmpty() }
        content.llIptvLabel.visibility = if (isEmpty) View.VISIBLE else View.GONE
        content.pager.visibility = if (isEmpty) View.GONE else View.VISIBLE
        content.txtPlaylistDetail.text = tvResponse?.playlistDetail?.playlistMessage
    }

    private fun setupAddPlaylistButtons() {
        val fabs = listOf(content.fabUrl, content.fabFile, content.fabQRScanner, content.fabWebSearch)
        val toggleFabs = View.OnClickListener {
            // fabUrl's visibility stands for the whole group: when it is hidden all four buttons
            // are shown, otherwise all four are hidden.
            val show = content.fabUrl.visibility != View.VISIBLE
            fabs.forEach { it.visibility = if (show) View.VISIBLE else View.GONE }
            // The web search button stays hidden whenever no search URL is configured, even when
            // the other buttons are shown.
            if (tvResponse?.playlistDetail?.playlistWebSearch.isNullOrEmpty()) {
                content.fabWebSearch.visibility = View.GONE
            }
        }
        // All the option buttons start hidden, and fabAdd and btnAddPlaylist both toggle them.
        fabs.forEach { it.visibility = View.GONE }
        content.fabAdd.setOnClickListener(toggleFabs)
        content.btnAddPlaylist.setOnClickListener(toggleFabs)
        content.fabUrl.setOnClickListener {
            val intent = Intent(this, InputUrlBoxDialog::class.java)
            intent.putExtra(InputUrlBoxDialog.EXTRA_MODE, InputUrlBoxDialog.WEB)
            // onActivityResult receives the result as an IPTVModel under EXTRA_IPTV_MODEL.
            startActivityForResult(intent, IPTVListActivity.REQUEST_RESULT_INPUT_BOX)
        }
        content.fabFile.setOnClickListener {
            // From API 33 the system document picker is used, with no storage permission check.
            // Older versions go through checkPermission first. When it returns false nothing opens
            // here, and onRequestPermissionsResult opens the picker after a grant under the same
            // request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                // The persistable grant flag is what lets onActivityResult keep read access with
                // takePersistableUriPermission.
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.type = "*/*"
                startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Open Channels"),
                    IPTVListActivity.PICK_FILE_REQUEST
                )
            } else if (Utils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                    READ_STORAGE_REQUEST_CODE_FOR_STARTLOADING, false)) {
                Utils.openFilePicker(this, IPTVListActivity.NEW_PICK_FILE_REQUEST)
            }
        }
        content.fabQRScanner.setOnClickListener {
            startActivity(Intent(this, QRcodeScannerDialog::class.java))
        }
        content.fabWebSearch.setOnClickListener {
            val url = Uri.parse(tvResponse?.playlistDetail?.playlistWebSearch)
            // isSystemBrowser sends the search page to an external browser, and otherwise it opens
            // in BrowserActivity.
            if (tvResponse?.playlistDetail?.isSystemBrowser == true) {
                startActivity(Intent(Intent.ACTION_VIEW, url))
            } else {
                startActivity(Intent(this, BrowserActivity::class.java).setData(url))
            }
        }
    }

    /** Opens a new main screen on the playlist at the given URL. */
    private fun openPlaylist(name: String?, url: String) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra(EXTRA_IPTV_NAME, name)
        intent.data = Uri.parse(url)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the new main
        // screen is left alone, and finish ends this instance as well.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the storage request made by the file button reopens the picker, and only when the
        // first result is a grant. An empty result array counts as not granted.
        if (requestCode == READ_STORAGE_REQUEST_CODE_FOR_STARTLOADING && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            Utils.openFilePicker(this, IPTVListActivity.NEW_PICK_FILE_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and results without data are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            IPTVListActivity.REQUEST_RESULT_INPUT_BOX -> {
                val model = data.getSerializableExtra(InputUrlBoxDialog.EXTRA_IPTV_MODEL) as IPTVModel?
                model?.let { openPlaylist(it.playlist_Name, it.playlist_Url) }
            }
            IPTVListActivity.NEW_PICK_FILE_REQUEST -> data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH)?.let {
                val url = Uri.fromFile(java.io.File(it)).toString()
                openPlaylist(URLUtil.guessFileName(url, null, null), url)
            }
            // Only the read and write bits present in the result's flags are passed to
            // takePersistableUriPermission.
            IPTVListActivity.PICK_FILE_REQUEST -> data.data?.let {
                // the saved playlist stays readable later, as in IPTVListActivity
                contentResolver.takePersistableUriPermission(it, data.flags and
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                openPlaylist(URLUtil.guessFileName(it.toString(), null, null), it.toString())
            }
        }
    }

    /** Pages of extra_banner_ads; a tap opens its redirect URL. */
    private fun showExtraBanners() {
        // A missing setting counts as no banners and hides the pager.
        val banners = tvResponse?.extraBannerAds ?: ArrayList()
        content.extraBannerPager.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        content.extraBannerPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // attachToRoot is false because the RecyclerView attaches the item view itself.
                val binding = ItemExtraBannerAdsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(binding.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val banner: ExtraBannerAd = banners[position]
                // The binding is rebuilt from the recycled item view on every bind.
                val binding = ItemExtraBannerAdsBinding.bind(holder.itemView)
                if (!banner.bannerImage.isNullOrEmpty()) {
                    Picasso.get().load(banner.bannerImage).into(binding.ivOtherImage)
                }
                binding.root.setOnClickListener {
                    // Banners without a redirect URL ignore taps.
                    banner.redirectUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }

            override fun getItemCount(): Int = banners.size
        }
    }

    private fun showNavigationDrawerGuide() {
        val guide = tvResponse?.appGuideData?.guideNavigationDrawer
        // The guide shows only when the remote guide flag is on and the stored showcase flag is
        // not true; the flag defaults to false.
        if (!SharedPreferenceManager.getBoolean(SharedPreferenceManager.SHOWCASE_NAVIGATION_DRAWER, false)
            && guide?.isGuide == true
        ) {
            TapTargetSequence(this).targets(
                TapTarget.forToolbarNavigationIcon(toolbar, guide.guideTitle, guide.guideDescription)
                    .dimColor(android.R.color.white)
                    .outerCircleColor(R.color.DarkGrey)
                    .targetCircleColor(android.R.color.white)
                    .transparentTarget(guide.transparentTarget ?: true)
                    .textColor(android.R.color.white)
                    .id(1)
            ).listener(MainActivityNavigationDrawerShowcaseListener()).start()
        }
    }

    override fun onNotifyDatasetChange(intent: Intent) {
        // Only fragments whose adapter exists are updated.
        listFragments.forEach { if (it.thumbAdapter != null) it.updateFavoriteLabel() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        mainMenu = menu
        Utils.updatePlayerSelectionOptions(menu)
        // The player menu shows if either alternative player is supported.
        menu.findItem(R.id.player_selection).isVisible =
            tvResponse?.supportsAvailability?.isOtherPlayerSupport == true ||
                    tvResponse?.supportsAvailability?.isWebviewPlayerSupport == true
        menu.findItem(R.id.action_remove_ads).isVisible =
            tvResponse?.supportsAvailability?.isRemoveAdsSupport == true
        // The search widget comes from R.menu.main, and its text changes go to onQueryTextChange.
        searchView = MenuItemCompat.getActionView(menu.findItem(R.id.action_search)) as SearchView
        searchView?.setOnQueryTextListener(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Player-choice items are handled by Utils, and returning super's result leaves other
        // items to the default handling.
        Utils.actionOnPlayerSelectionItem(this, item, mainMenu)
        return super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Utils.actionOnItemSelect(this, item)
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // The query goes only to the page on screen, and getOrNull skips it when the pager has no
        // pages.
        listFragments.getOrNull(content.pager.currentItem)?.onQueryTextChange(newText)
        return false
    }

    /**
     * Submitting adds nothing, because filtering already happens as the text changes.
     */
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Back closes the drawer first, then collapses an open search, and only after that shows
        // the exit dialog.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else if (searchView != null && !searchView!!.isIconified) {
            searchView!!.isIconified = true
        } else {
            startActivity(Intent(this, ExitDialog::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Cast session events are received only while the screen is resumed, because onPause
        // removes the same listener.
        CastContext.getSharedInstance(this).sessionManager
            .addSessionManagerListener(castSessionListener, CastSession::class.java)
    }

    override fun onPause() {
        super.onPause()
        CastContext.getSharedInstance(this).sessionManager
            .removeSessionManagerListener(castSessionListener, CastSession::class.java)
    }

    override fun onDestroy() {
        unregisterReceiver(allInOneReceiver)
        // Another MainActivity may have taken over the static listener, so this instance clears it
        // only if it still points here.
        if (AllInOneReceiver.allInOneReceiverListener === this) {
            AllInOneReceiver.allInOneReceiverListener = null
        }
        super.onDestroy()
    }

    /**
     * The ad settings come from the shared tvResponse and tvObject.
     */
    override val adSetting: TVSettings? get() = tvResponse
    override val adSettingJson: JSONObject? get() = tvObject
    override fun curAppVersionCode(): Int = Utils.getAppVersionCode(this).toInt()
    override fun OnConnected() {}
    override fun OnDisConnected() {}
    override fun nativeContainer(): FrameLayout? = null
    /**
     * Banner ads go into content.bannerAds, and no native ad container is offered.
     */
    override fun bannerContainer(): FrameLayout? = content.bannerAds
}
