/*
 * Shows the saved IPTV playlists, lets the user add a playlist by URL, file, QR scan or web
 * search, and hands the chosen playlist to MainActivity. On create it reads the playlist list as
 * JSON from SharedPreferenceManager, gives it to an IPTVAdapter in a RecyclerView, and wires a
 * floating button that fans out the add buttons. Row, icon and star callbacks from the adapter
 * drive a support ActionMode for multi-select, whose menu can delete (with a Snackbar undo), share
 * or show a QR code. Each reorder, star toggle, delete and undo rewrites the list under IPTV_LIST.
 * Results from the add screens come back through onActivityResult, which starts MainActivity in a
 * cleared task and finishes; first-use guide overlays for delete, share and QR code run as a chain
 * and are each marked as seen in preferences.
 */
package com.torridex.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torridex.R
import com.torridex.adapter.iptvlist.IPTVAdapter
import com.torridex.ads.base.BaseAdActivity
import com.torridex.ads.base.BaseBannerAd
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.manager.SharedPreferenceManager
import com.torridex.materialfilepicker.ui.FilePickerActivity
import com.torridex.models.TVSettings
import com.torridex.models.channels.IPTVModel
import com.torridex.provider.ipaulpro.afilechooser.utils.FileUtils
import com.torridex.taptargetview.TapTarget
import com.torridex.taptargetview.TapTargetSequence
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.InputUrlBoxDialog
import com.torridex.ui.dialog.QRCodeViewerDialog
import com.torridex.ui.dialog.QRcodeScannerDialog
import com.torridex.utils.Utils

import java.io.File
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Acts as the adapter's listener for row, icon and star taps and as the toolbar search view's
 * query listener; ad placement comes from BaseAdActivity through the settings and container
 * members overridden below.
 */
class IPTVListActivity : BaseAdActivity(), IPTVAdapter.MessageAdapterListener,
    SearchView.OnQueryTextListener {


    /**
     * Empty-state block, shown only while the adapter holds no playlists; updateLabelVisibility
     * sets it.
     */
    var ll_iptv_label: LinearLayout? = null
    private var txt_PlaylistDetail: TextView? = null
    var btn_AddPlaylist: Button? = null
    var mainMenu: Menu? = null
    var toolbar: Toolbar? = null
    /**
     * List handed to the adapter at creation and filled once from the stored JSON. Later code
     * works on mAdapter.iptvModelList, which a row click replaces with the adapter's filterList.
     */
    private val iptvModelList = ArrayList<IPTVModel?>()
    private var mAdapter: IPTVAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var actionModeCallback: ActionModeCallback? = null
    /**
     * Null whenever no selection mode is running. onDestroyActionMode resets it, and a new mode is
     * started only while it is null, so further taps add to the same mode.
     */
    private var actionMode: ActionMode? = null
    var snackBar: Snackbar? = null
    /**
     * Copy of the whole adapter list taken just before a delete; the Snackbar undo restores from
     * it, so every row and its order come back, not only the removed ones.
     */
    var removed_iptvModelList: MutableList<IPTVModel?> = ArrayList()
    private var fab_Add: FloatingActionButton? = null
    private var fab_Web_Search: FloatingActionButton? = null
    private var fab_QR_Scanner: FloatingActionButton? = null
    private var fab_Url: FloatingActionButton? = null
    private var fab_File: FloatingActionButton? = null
    /**
     * True while the add buttons are fanned out. The open and close animations run only when this
     * flag changes, so repeated calls do not replay them.
     */
    private var isFabOpen = false
    private var fab_open: Animation? = null
    private var fab_close: Animation? = null
    private var rotate_forward: Animation? = null
    private var rotate_backward: Animation? = null
    var custom_banner_ads: BaseBannerAd? = null
    /**
     * True while the search text is non-empty; selecting and deleting rows is refused while it is
     * set.
     */
    var isSearchMode = false
    var searchView : SearchView? = null
    /**
     * Top playlist when the screen opened (null if none saved); returningToMainActivity compares
     * it with the current top to see whether another playlist was moved first.
     */
    var current_iptvModel: IPTVModel? = null
    /**
     * First selected playlist, set in toggleSelection and read by the share and QR code actions
     * and by the share permission result.
     */
    var share_iptvModel: IPTVModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iptv_list)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        HandleAppCrash.deploy(this@IPTVListActivity, CrashReportActivity::class.java)
        // The toolbar arrow leaves the same way as back, but without first collapsing an open
        // search.
        toolbar?.setNavigationOnClickListener {
            returningToMainActivity()
            finish()
        }

        // Runs showIntraAds only on a fresh start; a recreated activity with saved state skips it.
        if(savedInstanceState == null) {
            showIntraAds {}
        }

        custom_banner_ads = findViewById(R.id.banner_ads)
        fab_Add = findViewById(R.id.fab_Add)
        fab_Url = findViewById(R.id.fab_Url)
        fab_File = findViewById(R.id.fab_File)
        fab_QR_Scanner = findViewById(R.id.fab_QR_Scanner)
        fab_Web_Search = findViewById(R.id.fab_Web_Search)
        ll_iptv_label = findViewById(R.id.ll_iptv_label)
        btn_AddPlaylist = findViewById(R.id.btn_AddPlaylist)
        txt_PlaylistDetail = findViewById(R.id.txt_PlaylistDetail)
        fab_open = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.fab_open
        )
        fab_close = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.fab_close
        )
        rotate_forward = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.rotate_forward
        )
        rotate_backward = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.rotate_backward
        )

        // The message text comes from the remote settings; adSetting and its playlistDetail must
        // be present here or onCreate throws.
        txt_PlaylistDetail!!.text = adSetting!!.playlistDetail!!.playlistMessage
        val gson = Gson()

        // The stored value is a JSON array of IPTVModel. An empty string means nothing was saved
        // yet, which leaves the list empty and current_iptvModel null.
        val json = SharedPreferenceManager.getString(SharedPreferenceManager.IPTV_LIST, "")
        if (!json.equals("", ignoreCase = true)) {
            val savedPlaylists: ArrayList<IPTVModel?> = gson.fromJson(json, object : TypeToken<List<IPTVModel?>?>() {}.type
            )
            iptvModelList.clear()
            iptvModelList.addAll(savedPlaylists)
            if (iptvModelList.isNotEmpty()) {
                // Kept so that leaving the screen can tell whether a different playlist now sits
                // at the top.
                current_iptvModel = iptvModelList[0]
            }
        }

        // The empty-state button only opens the fan, while fab_Add toggles it.
        btn_AddPlaylist!!.setOnClickListener { animateOpenFab() }
        if(fab_Url != null) {
            fab_Url!!.setOnClickListener {
                val intent = Intent(this@IPTVListActivity, InputUrlBoxDialog::class.java)
                intent.putExtra(InputUrlBoxDialog.EXTRA_MODE, InputUrlBoxDialog.WEB)
                startActivityForResult(intent, REQUEST_RESULT_INPUT_BOX)
            }
        }
        if(fab_File != null) {
            fab_File!!.setOnClickListener {
                // From API 33 the system document picker is used with no storage check. Older
                // versions need READ_EXTERNAL_STORAGE before the in-app file picker; when
                // checkPermission returns false, the picker can still open later from
                // onRequestPermissionsResult under READ_STORAGE_REQUEST_CODE_FOR_FILE_PICKER.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    openFileChooser()
                } else if (Utils.checkPermission(this@IPTVListActivity, Manifest.permission.READ_EXTERNAL_STORAGE,
                        READ_STORAGE_REQUEST_CODE_FOR_FILE_PICKER, false)) {
                    Utils.openFilePicker(this@IPTVListActivity, NEW_PICK_FILE_REQUEST,)
                }
            }
        }
        if(fab_QR_Scanner != null) {
            fab_QR_Scanner!!.setOnClickListener {
                startActivity(
                    Intent(this@IPTVListActivity, QRcodeScannerDialog::class.java)
                )
            }
        }
        // The web search button works only when settings supply a search URL; otherwise it is
        // hidden here, and the fan animations hide it again.
        if(!adSetting?.playlistDetail?.playlistWebSearch.isNullOrEmpty()) {
            if(fab_Web_Search != null) {
                fab_Web_Search!!.setOnClickListener {
                    // Only an explicit true sends the URL to an external ACTION_VIEW handler;
                    // false or null opens it in the in-app BrowserActivity.
                    if(adSetting?.playlistDetail?.isSystemBrowser == true) {
                        val i = Intent(Intent.ACTION_VIEW,  Uri.parse(adSetting?.playlistDetail?.playlistWebSearch))
                        startActivity(i)
                    }
                    else {
                        val intent = Intent(this@IPTVListActivity, BrowserActivity::class.java)
                        intent.data = Uri.parse(adSetting?.playlistDetail?.playlistWebSearch)
                        startActivity(intent)
                    }
                }
            }
        }
        else {
            if (fab_Web_Search != null) {
                fab_Web_Search!!.visibility = View.GONE
            }
        }
        if(fab_Add != null) {
            fab_Add!!.setOnClickListener {
                // A pending undo Snackbar is dismissed before the fan toggles, so its undo is no
                // longer offered.
                if (snackBar != null) {
                    snackBar!!.dismiss()
                }
                animateFAB()
            }
        }

        recyclerView = findViewById(R.id.recycler_view)
        // The adapter receives this activity as its listener, which routes its row callbacks to
        // the methods below.
        mAdapter = IPTVAdapter(this, iptvModelList, this)
        val mLayoutManager = LinearLayoutManager(applicationContext)
        recyclerView?.setLayoutManager(mLayoutManager)
        recyclerView?.setItemAnimator(DefaultItemAnimator())
        recyclerView?.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        recyclerView?.setAdapter(mAdapter)
        actionModeCallback = ActionModeCallback()
        // Depends on mAdapter, so it must run after the adapter is created.
        updateLabelVisibility()

        // Runs showBannerAd on Dispatchers.Default, off the main thread.
        GlobalScope.launch(Dispatchers.Default) {
            showBannerAd()
        }
    }

    /**
     * Settings come from the shared static response on BaseActivity and are null until that
     * response has been set.
     */
    override val adSetting: TVSettings? get() {
        return BaseActivity.tvResponse
    }

    override val adSettingJson: JSONObject? get() {
        return BaseActivity.tvObject
    }


    override fun OnConnected() {
    }

    override fun OnDisConnected() {
    }

    override fun curAppVersionCode(): Int {
        return Utils.getAppVersionCode(this@IPTVListActivity).toInt()
    }

    /**
     * This screen has no native ad slot; only the banner container is supplied.
     */
    override fun nativeContainer(): FrameLayout? {
        return null
    }

    override fun bannerContainer(): FrameLayout? {
        return custom_banner_ads
    }

    /**
     * Reads the adapter's list, so it reflects deletes and undo; for example 0 playlists shows the
     * label and 3 hide it.
     */
    private fun updateLabelVisibility() {
        ll_iptv_label?.visibility =
            if (mAdapter?.iptvModelList != null && mAdapter?.iptvModelList!!.size > 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Opens the system document picker. Multiple selection is allowed, but onActivityResult uses
     * only one URI.
     */
    private fun openFileChooser() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        // Asks for a grant that can be made persistable, so takePersistableUriPermission can keep
        // read access to the content URI after the app restarts.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "*/*"
        // The result comes back to onActivityResult under PICK_FILE_REQUEST.
        startActivityForResult(
            Intent.createChooser(intent, "Select a File to Open Channels"),
            PICK_FILE_REQUEST
        )
    }

    /**
     * Called first by every row callback, so any list interaction folds the fan. When already
     * closed it only leaves isFabOpen false. With no web search URL the button is hidden rather
     * than animated.
     */
    fun animateCloseFab() {
        if (isFabOpen) {
            fab_Add!!.startAnimation(rotate_backward)
            fab_File!!.isClickable = false
            fab_File!!.startAnimation(fab_close)
            fab_QR_Scanner!!.startAnimation(fab_close)
            fab_QR_Scanner!!.isClickable = false
            if (!adSetting!!.playlistDetail!!.playlistWebSearch.isNullOrEmpty()) {
                fab_Web_Search!!.startAnimation(fab_close)
                fab_Web_Search!!.isClickable = false
            }
            else {
                fab_Web_Search!!.visibility = View.GONE
            }
            fab_Url!!.startAnimation(fab_close)
            fab_Url!!.isClickable = false
        }
        isFabOpen = false
    }

    /**
     * Mirror of animateCloseFab: each mini button animates in and becomes clickable, and the web
     * search button stays hidden when no URL is configured.
     */
    fun animateOpenFab() {
        if (!isFabOpen) {
            fab_Add!!.startAnimation(rotate_forward)
            fab_QR_Scanner!!.startAnimation(fab_open)
            fab_QR_Scanner!!.isClickable = true
            if (!adSetting!!.playlistDetail!!.playlistWebSearch.isNullOrEmpty()) {
                fab_Web_Search!!.startAnimation(fab_open)
                fab_Web_Search!!.isClickable = true
            }
            else {
                fab_Web_Search!!.visibility = View.GONE
            }
            fab_File!!.startAnimation(fab_open)
            fab_File!!.isClickable = true
            fab_Url!!.startAnimation(fab_open)
            fab_Url!!.isClickable = true
        }
        isFabOpen = true
    }

    /**
     * Toggle for fab_Add, chosen by the current isFabOpen.
     */
    fun animateFAB() {
        if (isFabOpen) {
            animateCloseFab()
        } else {
            animateOpenFab()
        }
    }

    /**
     * Keeps the menu in mainMenu so toggleSelection, the guides and onDestroyActionMode can show
     * or hide delete, share and QR code; all three stay hidden until something is selected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mainMenu = menu
        menuInflater.inflate(R.menu.menu_main, menu)
        val searchItem = menu.findItem(R.id.action_search)
        searchView = MenuItemCompat.getActionView(searchItem) as SearchView
        searchView?.setOnQueryTextListener(this)
        mainMenu!!.findItem(R.id.action_delete).isVisible = false
        mainMenu!!.findItem(R.id.action_share).isVisible = false
        mainMenu!!.findItem(R.id.action_qr_code).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                // search action
                animateCloseFab()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The icon starts selection mode or adds to it. While search text is present a toast refuses
     * it instead.
     */
    override fun onIconClicked(position: Int) {
        animateCloseFab()
        if (!isSearchMode) {
            if (actionMode == null) {
                actionMode = startSupportActionMode(actionModeCallback!!)
            }
            toggleSelection(position)
        }
        else {
            Toast.makeText(this@IPTVListActivity, "Can't delete while searching..!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Flips the star flag in place, redraws all rows and saves the adapter's filterList under
     * IPTV_LIST.
     */
    override fun onIconImportantClicked(position: Int) {
        animateCloseFab()
        // Star icon is clicked,
        // mark the playlist as important
        val playlist = mAdapter!!.iptvModelList[position]!!
        playlist.isImportant = !playlist.isImportant
        mAdapter!!.iptvModelList[position] = playlist
        mAdapter!!.notifyDataSetChanged()
        SharedPreferenceManager.putIPTVList(SharedPreferenceManager.IPTV_LIST, mAdapter!!.filterList)
    }

    /**
     * With any row already selected, a tap changes the selection. Otherwise the playlist moves to
     * the top of filterList, which becomes the displayed and saved list, and MainActivity opens
     * it; for example [A, B, C] tapping C saves [C, A, B], so C is the top on the next visit.
     */
    override fun onMessageRowClicked(position: Int) {
        animateCloseFab()
        // verify whether action mode is enabled or not
        // if enabled, change the row state to activated
        if (mAdapter!!.selectedItemCount > 0) {
            enableActionMode(position)
        } else {
            // move the clicked playlist to the top and open it
            val playlist = mAdapter!!.iptvModelList[position]!!
            // Removed by object and put back at index 0, so the same playlist never appears twice.
            mAdapter!!.filterList.remove(playlist)
            mAdapter!!.filterList.add(0, playlist)
            mAdapter!!.iptvModelList = mAdapter!!.filterList
            SharedPreferenceManager.putIPTVList(SharedPreferenceManager.IPTV_LIST, mAdapter!!.iptvModelList)
            mAdapter!!.notifyDataSetChanged()
            val intent = Intent(this@IPTVListActivity, MainActivity::class.java)
            intent.data = Uri.parse(playlist.playlist_Url)
            intent.putExtra(MainActivity.EXTRA_IPTV_NAME, playlist.playlist_Name)
            // NEW_TASK together with CLEAR_TASK replaces the whole task with a fresh MainActivity,
            // so back from there does not return to this list.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * A long press starts or extends selection mode, refused with a toast while searching.
     */
    override fun onRowLongClicked(position: Int) {
        animateCloseFab()
        if (!isSearchMode) {
            // long press is performed, enable action mode
            enableActionMode(position)
        }
        else {
            Toast.makeText(this@IPTVListActivity, "Can't delete while searching..!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts the action mode only if none is running, then flips the row.
     */
    private fun enableActionMode(position: Int) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback!!)
        }
        toggleSelection(position)
    }

    private fun toggleSelection(position: Int) {
        mAdapter!!.toggleSelection(position)
        val count: Int = mAdapter!!.selectedItemCount
        if(count == 0) {
            mainMenu?.findItem(R.id.action_delete)?.isVisible = false
            mainMenu?.findItem(R.id.action_share)?.isVisible = false
            mainMenu?.findItem(R.id.action_qr_code)?.isVisible = false
            actionMode?.finish()
        }
        else {
            actionMode?.title = count.toString()
            actionMode?.invalidate()
            mainMenu?.findItem(R.id.action_delete)?.isVisible = true
            // Share and QR code need both the action mode menu and a non-empty selection;
            // otherwise they stay hidden in both menus.
            if(actionMode!!.menu != null && mAdapter!!.selectedItems != null && mAdapter!!.selectedItems.isNotEmpty()) {
                // selectedItems holds adapter positions; the first one picks the playlist that
                // share and QR code act on.
                share_iptvModel = mAdapter!!.iptvModelList[mAdapter!!.selectedItems[0].toInt()]
                if (count == 1 && share_iptvModel != null &&
                    (!share_iptvModel!!.playlist_Url.startsWith("content://") && !share_iptvModel!!.playlist_Url.startsWith("file://"))) {
                    actionMode?.menu?.findItem(R.id.action_share)?.isVisible = true
                    actionMode?.menu?.findItem(R.id.action_qr_code)?.isVisible = true
                    mainMenu?.findItem(R.id.action_share)?.isVisible = true
                    mainMenu?.findItem(R.id.action_qr_code)?.isVisible = true
                }
                else {
                    actionMode?.menu?.findItem(R.id.action_share)?.isVisible = false
                    actionMode?.menu?.findItem(R.id.action_qr_code)?.isVisible = false
                    mainMenu?.findItem(R.id.action_share)?.isVisible = false
                    mainMenu?.findItem(R.id.action_qr_code)?.isVisible = false
                }
            }
            else {
                actionMode?.menu?.findItem(R.id.action_share)?.isVisible = false
                actionMode?.menu?.findItem(R.id.action_qr_code)?.isVisible = false
                mainMenu?.findItem(R.id.action_share)?.isVisible = false
                mainMenu?.findItem(R.id.action_qr_code)?.isVisible = false
            }
            showcase_IPTV_Playlist_Delete()
        }
    }

    /**
     * Snapshots the list for undo, removes each selected row, saves the result and shows a
     * Snackbar offering UNDO.
     */
    private fun deleteSelectedPlaylists() {
        animateCloseFab()
        mAdapter?.resetAnimationIndex()
        val selectedItemPositions = mAdapter!!.selectedItems
        // Walks the selection from its last entry back to the first. With ascending positions,
        // removing the higher ones first keeps the lower ones valid: [1, 3] removes 3, then 1.
        var i = selectedItemPositions.size - 1
        removed_iptvModelList.clear()
        // The snapshot is taken before any removal so undo can restore the exact previous order.
        removed_iptvModelList.addAll(mAdapter?.iptvModelList ?: ArrayList())
        while (i >= 0) {
            try {
                // A removal that throws is skipped and the loop moves on to the next position.
                mAdapter?.removeData(selectedItemPositions[i])
            }
            catch (e: Exception) {
            }
            i--
        }
        // The shortened list is saved at once; undo saves the snapshot again.
        SharedPreferenceManager.putIPTVList(SharedPreferenceManager.IPTV_LIST, mAdapter?.iptvModelList ?: ArrayList())
        mAdapter?.notifyDataSetChanged()

        // The count in the message is the number of selected positions.
        snackBar = Snackbar
            .make(
                findViewById(R.id.main_iptv), selectedItemPositions.size.toString() + " playlist removed",
                Snackbar.LENGTH_LONG
            )
        // Undo replaces the whole adapter list with the snapshot, re-saves it and updates the
        // empty label.
        snackBar?.setAction("UNDO") {
            // undo is selected, restore the deleted items
            mAdapter?.iptvModelList?.clear()
            mAdapter?.iptvModelList?.addAll(removed_iptvModelList)
            SharedPreferenceManager.putIPTVList(SharedPreferenceManager.IPTV_LIST, mAdapter?.iptvModelList ?: ArrayList())
            mAdapter?.notifyDataSetChanged()
            updateLabelVisibility()
        }
        snackBar?.setActionTextColor(resources.getColor(R.color.colorPrimary))
        snackBar?.show()
        updateLabelVisibility()
    }

    /**
     * Filtering already happens on each keystroke; returning false leaves the submit to
     * SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * An empty query clears search mode. The adapter's Filter runs its filtering asynchronously
     * and publishes the result to the list.
     */
    override fun onQueryTextChange(query: String): Boolean {
        isSearchMode = !query.equals("", ignoreCase = true)
        mAdapter?.filter?.filter(query)
        return false
    }

    /**
     * Routes permission answers by request code: the file picker branch opens the picker or shows
     * a toast, and the share branch calls shareIptv with the selected playlist and returns.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            READ_STORAGE_REQUEST_CODE_FOR_FILE_PICKER -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission was granted, so the picker that was held back in the fab_File
                    // click opens now.
                    Utils.openFilePicker(this@IPTVListActivity, NEW_PICK_FILE_REQUEST,)
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
            // Shares the playlist chosen in toggleSelection; share_iptvModel must still be set
            // when the answer arrives.
            READ_STORAGE_REQUEST_CODE_FOR_SHARE -> {
                Utils.shareIptv(this@IPTVListActivity, share_iptvModel!!.playlist_Url)
                return
            }
        }
        // Only the file-picker branch reaches the superclass call; the share branch returns first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Handles three request codes, and each accepted result starts MainActivity in a cleared task
     * and finishes this screen. Nothing here writes the new playlist to IPTV_LIST; only its name
     * and URL travel in the intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESULT_INPUT_BOX) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK the input box returns a serialized IPTVModel under
                // EXTRA_IPTV_MODEL; other result codes are ignored.
                val iptvModel = data!!.getSerializableExtra(
                    InputUrlBoxDialog.EXTRA_IPTV_MODEL
                ) as IPTVModel?
                val intent = Intent(this@IPTVListActivity, MainActivity::class.java)
                intent.putExtra(MainActivity.EXTRA_IPTV_NAME, iptvModel!!.playlist_Name)
                intent.data = Uri.parse(iptvModel.playlist_Url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
        else if (requestCode == NEW_PICK_FILE_REQUEST) {
            if(resultCode == RESULT_OK) {
                if (data != null) {
                    val filePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH)
                    val uri = Uri.fromFile(File(filePath))
                    val iptvModel = IPTVModel()
                    iptvModel.isImportant = false
                    // guessFileName takes the last path part, and the extension is then cut off:
                    // "/sdcard/tv.m3u" gives "tv.m3u", then "tv". With no dot, lastIndexOf returns
                    // -1, substring throws, and the full name is kept.
                    var fileName = URLUtil.guessFileName(uri.toString(), null, null)
                    try {
                        fileName = fileName!!.substring(0, fileName.lastIndexOf("."))
                    }
                    catch (e: Exception) {}
                    iptvModel.playlist_Name = fileName
                    iptvModel.playlist_Url = uri.toString()
                    // The timestamp and color are set on the model, but only its name and URL are
                    // put in the intent.
                    iptvModel.timestamp = Date().time
                    iptvModel.color = Utils.getRandomMaterialColor(this@IPTVListActivity, "400")
                    val intent = Intent(this@IPTVListActivity, MainActivity::class.java)
                    intent.putExtra(MainActivity.EXTRA_IPTV_NAME, iptvModel.playlist_Name)
                    intent.data = Uri.parse(iptvModel.playlist_Url)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }
            }
        }
        else if (requestCode == PICK_FILE_REQUEST && data != null) {
            // With several files picked, the data URI is null and the first file is in the clip data.
            val uri: Uri = data.data ?: data.clipData!!.getItemAt(0).uri
            // Keeps only the read and write grant bits from the result, the only mode bits
            // takePersistableUriPermission takes.
            val takeFlags: Int = data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Keeps read access to the picked document after restarts, so its content URI can
            // still be opened later.
            contentResolver.takePersistableUriPermission(uri, takeFlags)
            FileUtils.getPath(this@IPTVListActivity, uri)
            val iptvModel = IPTVModel()
            iptvModel.isImportant = false
            // Unlike the in-app picker branch, the guessed name keeps its extension here.
            iptvModel.playlist_Name = URLUtil.guessFileName(uri.toString(), null, null)
            iptvModel.playlist_Url = uri.toString()
            iptvModel.timestamp = Date().time
            iptvModel.color = Utils.getRandomMaterialColor(this@IPTVListActivity, "400")
            val intent = Intent(this@IPTVListActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.EXTRA_IPTV_NAME, iptvModel.playlist_Name)
            intent.data = Uri.parse(iptvModel.playlist_Url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * The first back press collapses an expanded search; the next one leaves the screen.
     */
    override fun onBackPressed() {
        if(searchView?.isIconified == false) {
            searchView?.isIconified = true
            return
        }
        returningToMainActivity()
        finish()
    }

    /**
     * With playlists present, MainActivity restarts only if the top playlist no longer equals the
     * one at launch, for example [A, B] with A deleted now starts B; if the top is unchanged
     * nothing is launched. With an empty list MainActivity starts with no playlist data.
     */
    private fun returningToMainActivity() {
        if (mAdapter?.iptvModelList != null && mAdapter?.iptvModelList!!.size != 0) {
            // Compared with !=, so this uses IPTVModel's equals.
            if (current_iptvModel != mAdapter?.iptvModelList!![0]) {
                val model = mAdapter?.iptvModelList!![0]!!
                var intent = Intent(this@IPTVListActivity, MainActivity::class.java)
                intent.data = Uri.parse(model.playlist_Url)
                intent.putExtra(MainActivity.EXTRA_IPTV_NAME, model.playlist_Name)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
        else {
            // With no playlists left, MainActivity starts in a fresh task with no data URI or name
            // extra.
            var intent = Intent(this@IPTVListActivity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * Built on first use and reused for the rest of the activity's life.
     */
    var sequence_IPTV_Playlist_Delete: TapTargetSequence? = null

    /**
     * Shows the delete guide only if it was never seen and the remote guide data enables it.
     * Finishing or cancelling it marks it seen and moves on to the share guide while share is
     * visible. Once it has been seen, each selection change goes straight to the share guide when
     * share is visible in the action mode menu.
     */
    private fun showcase_IPTV_Playlist_Delete() {
        if(!SharedPreferenceManager.getBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_DELETE, false) &&
            adSetting?.appGuideData?.guidePlaylistDelete?.isGuide == true) {
            // The sequence targets the action_delete item on the toolbar, with its title and
            // description from the remote guide data.
            if (sequence_IPTV_Playlist_Delete == null) {
                sequence_IPTV_Playlist_Delete = TapTargetSequence(this@IPTVListActivity).targets(
                    TapTarget.forToolbarMenuItem(
                        toolbar, R.id.action_delete,
                        adSetting?.appGuideData?.guidePlaylistDelete?.guideTitle,
                        adSetting?.appGuideData?.guidePlaylistDelete?.guideDescription
                    )
                        .dimColor(android.R.color.white)
                        .outerCircleColor(R.color.DarkGrey)
                        .targetCircleColor(android.R.color.white)
                        .transparentTarget(true)
                        .textColor(android.R.color.white)
                        .id(1)
                ).listener(object : TapTargetSequence.Listener {
                    // This listener will tell us when interesting(tm) events happen in regards
                    // to the sequence
                    override fun onSequenceFinish() {
                        // Marked seen whether the guide finishes or is cancelled, so it is never
                        // shown again.
                        SharedPreferenceManager.putBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_DELETE, true)
                        if(mainMenu!!.findItem(R.id.action_share).isVisible) {
                            showcase_IPTV_Playlist_Share()
                        }
                    }

                    override fun onSequenceStep(tapTarget: TapTarget, targetClicked: Boolean) {}

                    override fun onSequenceCanceled(lastTarget: TapTarget) {

                        SharedPreferenceManager.putBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_DELETE, true)
                        if(mainMenu!!.findItem(R.id.action_share).isVisible) {
                            showcase_IPTV_Playlist_Share()
                        }
                    }
                })
            }
            if (sequence_IPTV_Playlist_Delete != null) {
                sequence_IPTV_Playlist_Delete!!.start()
            }
        }
        else if(actionMode?.menu?.findItem(R.id.action_share)?.isVisible == true) {
            // Delete guide already seen or disabled: the chain continues from the share step.
            showcase_IPTV_Playlist_Share()
        }
    }

    var sequence_IPTV_Playlist_Share: TapTargetSequence? = null

    /**
     * Shows the share guide under the same rules as the delete guide. Either ending marks it seen
     * and always continues to the QR code guide.
     */
    private fun showcase_IPTV_Playlist_Share() {
        if(!SharedPreferenceManager.getBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_SHARE, false) &&
            adSetting?.appGuideData?.guidePlaylistShare?.isGuide == true) {
            if (sequence_IPTV_Playlist_Share == null) {
                sequence_IPTV_Playlist_Share = TapTargetSequence(this@IPTVListActivity).targets(
                    TapTarget.forToolbarMenuItem(
                        toolbar, R.id.action_share,
                        adSetting?.appGuideData?.guidePlaylistShare?.guideTitle,
                        adSetting?.appGuideData?.guidePlaylistShare?.guideDescription
                    )
                        .dimColor(android.R.color.white)
                        .outerCircleColor(R.color.DarkGrey)
                        .targetCircleColor(android.R.color.white)
                        .transparentTarget(true)
                        .textColor(android.R.color.white)
                        .id(1)
                ).listener(object : TapTargetSequence.Listener {
                    // This listener will tell us when interesting(tm) events happen in regards
                    // to the sequence
                    override fun onSequenceFinish() {
                        SharedPreferenceManager.putBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_SHARE, true)
                        // The QR code guide follows even when the user dismissed this one.
                        showcase_IPTV_Playlist_QR_Code()
                    }

                    override fun onSequenceStep(tapTarget: TapTarget, targetClicked: Boolean) {}

                    override fun onSequenceCanceled(lastTarget: TapTarget) {

                        SharedPreferenceManager.putBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_SHARE, true)
                        showcase_IPTV_Playlist_QR_Code()
                    }
                })
            }
            if (sequence_IPTV_Playlist_Share != null) {
                sequence_IPTV_Playlist_Share!!.start()
            }
        }
    }

    var sequence_IPTV_Playlist_QR_Code: TapTargetSequence? = null

    /**
     * Unlike the other two guides, this one checks only its seen flag and not an isGuide setting,
     * so it shows whenever the share guide ends for the first time.
     */
    private fun showcase_IPTV_Playlist_QR_Code() {
        if(!SharedPreferenceManager.getBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_QR_CODE, false)) {
            if (sequence_IPTV_Playlist_QR_Code == null) {
                sequence_IPTV_Playlist_QR_Code = TapTargetSequence(this@IPTVListActivity).targets(
                    TapTarget.forToolbarMenuItem(
                        toolbar, R.id.action_qr_code,
                        adSetting?.appGuideData?.guidePlaylistQrCodeViewer?.guideTitle,
                        adSetting?.appGuideData?.guidePlaylistQrCodeViewer?.guideDescription
                    )
                        .dimColor(android.R.color.white)
                        .outerCircleColor(R.color.DarkGrey)
                        .targetCircleColor(android.R.color.white)
                        .transparentTarget(true)
                        .textColor(android.R.color.white)
                        .id(1)
                ).listener(object : TapTargetSequence.Listener {
                    // This listener will tell us when interesting(tm) events happen in regards
                    // to the sequence
                    override fun onSequenceFinish() {
                        SharedPreferenceManager.putBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_QR_CODE, true)
                    }

                    override fun onSequenceStep(tapTarget: TapTarget, targetClicked: Boolean) {}

                    override fun onSequenceCanceled(lastTarget: TapTarget) {

                        SharedPreferenceManager.putBoolean(SharedPreferenceManager.SHOWCASE_IPTV_PLAYLIST_QR_CODE, true)
                    }
                })
            }
            if (sequence_IPTV_Playlist_QR_Code != null) {
                sequence_IPTV_Playlist_QR_Code!!.start()
            }
        }
    }

    /**
     * Callback for the selection action mode: inflates its own menu and handles delete, share and
     * QR code for the current selection.
     */
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_action_mode, menu)
            return true
        }

        /**
         * Returns false because the items are shown and hidden directly in toggleSelection rather
         * than here.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                // Deletion runs before mode.finish(), because finishing calls onDestroyActionMode,
                // which clears the selections deleteSelectedPlaylists reads.
                R.id.action_delete -> {
                    // delete all the selected playlists
                    deleteSelectedPlaylists()
                    mode.finish()
                    return true
                }
                R.id.action_share -> {
                    // When storage access is already granted the share happens now; otherwise
                    // checkPermission is given READ_STORAGE_REQUEST_CODE_FOR_SHARE and its
                    // message, and onRequestPermissionsResult shares when the answer arrives.
                    if(Utils.checkPermission(this@IPTVListActivity, Manifest.permission.READ_EXTERNAL_STORAGE,
                            READ_STORAGE_REQUEST_CODE_FOR_SHARE, false,
                            "Needs storage permission for share with barcode.")) {
                        Utils.shareIptv(this@IPTVListActivity, share_iptvModel!!.playlist_Url)
                    }
                    return true
                }
                R.id.action_qr_code -> {
                    val intent = Intent(this@IPTVListActivity, QRCodeViewerDialog::class.java)
                    // The QR viewer receives the playlist URL under the "iptv_url" extra.
                    intent.putExtra("iptv_url", share_iptvModel!!.playlist_Url)
                    startActivity(intent)
                    return true
                }
            }
            return false
        }

        /**
         * Runs on every exit from selection mode, whether by finish() or by the user closing it.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            mAdapter?.clearSelections()
            mainMenu?.findItem(R.id.action_delete)?.isVisible = false
            mainMenu?.findItem(R.id.action_share)?.isVisible = false
            mainMenu?.findItem(R.id.action_qr_code)?.isVisible = false
            // Setting it to null lets the next icon tap or long press start a new mode.
            actionMode = null
            // Posted on the RecyclerView so it runs after the work already queued, such as the
            // redraw from clearing selections.
            recyclerView?.post { mAdapter?.resetAnimationIndex() }
        }
    }

    /**
     * Request codes for activity and permission results. Each value is distinct, so
     * onActivityResult and onRequestPermissionsResult can tell the callers apart.
     */
    companion object {
        const val REQUEST_RESULT_INPUT_BOX = 11
        const val PICK_FILE_REQUEST = 22
        const val NEW_PICK_FILE_REQUEST = 33
        private const val READ_STORAGE_REQUEST_CODE_FOR_FILE_PICKER = 111
        private const val READ_STORAGE_REQUEST_CODE_FOR_SHARE = 1111
    }
}
