/*
 * Shows one screen of thumb items: the title and model passed in the launching intent go to the
 * action bar and a ThumbListFragment placed in the fragment holder. A navigation drawer and a
 * toolbar menu with search and player selection sit around the list. Search text is forwarded to
 * whatever fragment is currently in the holder. The back button closes the drawer first, then
 * collapses an open search, and only then leaves the screen. Ad settings come from values held
 * statically on BaseActivity, and the banner view found in onCreate serves as the banner
 * container.
 */
package com.torridex.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.ads.base.BaseBannerAd
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.models.TVSettings
import com.torridex.models.channels.ThumbModel
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.fragment.ThumbListFragment
import com.torridex.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class SubThumbListActivity : BaseAdActivity(), NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {

    private var page_Title : String? = ""

    private var custom_banner_ads: BaseBannerAd? = null
    var thumbListFragment: ThumbListFragment? = null
    private var thumbList: List<ThumbModel>? = null
    private var thumbModel: ThumbModel? = null
    var fragmentTransaction : FragmentTransaction?=null

    private var searchView: SearchView? = null
    private var mainMenu : Menu? = null

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_LIST = "extra_list"
        const val EXTRA_MODEL = "extra_model"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_thumb)

        // init the crash handler
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)

        // The interstitial is requested only on a fresh start, not when the activity is recreated
        // with saved state, such as after a rotation.
        if (savedInstanceState == null) {
            showIntraAds(null)
        }

        custom_banner_ads = findViewById<BaseBannerAd>(R.id.banner_ads)

        page_Title = intent.getStringExtra(EXTRA_TITLE)
        thumbList = intent.getSerializableExtra(EXTRA_LIST) as ArrayList<ThumbModel>?
        thumbModel = intent.getSerializableExtra(EXTRA_MODEL) as ThumbModel?

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = page_Title

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes the
        // icon match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
        val menu = navigationView.menu
        Utils.updateDrawerItems(menu)

        // init the fragment with the channel items
        thumbListFragment = ThumbListFragment(thumbModel)

        // replace the fragment
        fragmentTransaction = supportFragmentManager.beginTransaction()
        // The fragment goes into the same container id that onQueryTextChange later looks up.
        fragmentTransaction?.replace(R.id.fragment_holder, thumbListFragment!!)
        fragmentTransaction?.commit()

        // show the banner ads
        GlobalScope.launch(Dispatchers.Default) {
            // The banner ad request runs on the Default dispatcher, off the main thread.
            showBannerAd()
        }
    }

    override fun onBackPressed() {

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // Each back press handles one layer at a time: the open drawer first, then an expanded
        // search view, and only then the default back action.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else if (searchView != null && !searchView!!.isIconified) {
            searchView!!.isIconified = true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sub, menu)

        // Player selection is shown only when either alternative player is supported. The !! calls
        // require adSetting and its supportsAvailability to be non-null by the time the menu is
        // built.
        if(adSetting!!.supportsAvailability!!.isOtherPlayerSupport!! || adSetting!!.supportsAvailability!!.isWebviewPlayerSupport!!){
            menu.findItem(R.id.player_selection).isVisible = true
        }else{
            menu.findItem(R.id.player_selection).isVisible = false
        }
        // The menu is kept so that onOptionsItemSelected can pass it back to Utils.
        mainMenu = menu
        Utils.updatePlayerSelectionOptions(menu)

        val searchItem = menu.findItem(R.id.action_search)
        // The search view is kept for onBackPressed, which collapses it when it is expanded.
        searchView = MenuItemCompat.getActionView(searchItem) as SearchView
        searchView!!.setOnQueryTextListener(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every selected item goes to Utils first, and the result of the superclass is what gets
        // returned.
        Utils.actionOnPlayerSelectionItem(this,item,mainMenu)
        return super.onOptionsItemSelected(item)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        Utils.actionOnItemSelect(this,item)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // The fragment is looked up by its container rather than taken from the field, so a
        // fragment restored after recreation still receives the text. This throws if the holder is
        // empty.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_holder) as ThumbListFragment?
        fragment!!.onQueryTextChange(newText)
        // Returning false lets the SearchView keep its default handling, such as showing
        // suggestions.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting does nothing extra here; filtering already happens as the text changes.
        return false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Each access reads the current static values on BaseActivity, so any later update to them is
     * seen here.
     */
    override val adSetting: TVSettings? get() = BaseActivity.tvResponse
    override val adSettingJson: JSONObject? get() = BaseActivity.tvObject
    override fun curAppVersionCode(): Int = Utils.getAppVersionCode(this).toInt()
    override fun OnConnected() {}
    override fun OnDisConnected() {}

    override fun nativeContainer(): FrameLayout? = null
    /**
     * There is no native ad slot. The banner container stays null until onCreate has found the
     * banner view.
     */
    override fun bannerContainer(): FrameLayout? = custom_banner_ads
}
