/*
 * Pages through YouTube videos for one tile and shows them in a pull-to-refresh list with a filter
 * box. onCreate reads the ThumbModel, chooses between search and playlist mode, wires the refresh
 * view, list and adapter around the one shared playlistVideos, and then asks for the first page.
 * loadPage drops a repeat request through loadingToken, runs fetchPage on the IO dispatcher, and
 * back on the main thread either replaces or extends playlistVideos before redrawing the adapter.
 * fetchPage makes two API calls per page, one for video ids and one for their details. The
 * adapter's onLastItem drives paging, and the search box only hands its text to the adapter's
 * filter.
 */
package com.torridex.ui

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.torridex.R
import com.torridex.adapter.youtubelist.YoutubeListAdapter
import com.torridex.ads.base.BaseAdActivity
import com.torridex.ads.base.BaseBannerAd
import com.torridex.callback.YoutubeManagerListener
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.databinding.ContentYoutubeListBinding
import com.torridex.databinding.FragmentYoutubeListBinding
import com.torridex.models.TVSettings
import com.torridex.models.channels.ThumbModel
import com.torridex.models.youtube.PlaylistVideos
import com.torridex.models.youtube.YoutubeApi
import com.torridex.models.youtube.YoutubeDetailModel
import com.torridex.ui.base.BaseActivity
import com.torridex.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.text.DecimalFormat

/**
 * Lists the videos of a tile's YouTube playlist, or of its search keyword when it has one (the
 * keyword wins, as in ThumbAdapter), a page at a time from the YouTube Data API.
 */
class YoutubeListActivity : BaseAdActivity(), YoutubeManagerListener, SearchView.OnQueryTextListener,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val EXTRA_MODEL = "extra_model"
        /**
         * Sent as maxResults to the id call, so one page also passes at most 25 ids to the single
         * videos call.
         */
        private const val PAGE_SIZE = 25L
        /**
         * Groups digits in threes, e.g. a view count of 1234567 becomes "1,234,567" with the
         * default locale's grouping separator.
         */
        private val sFormatter = DecimalFormat("#,###,###")
        /**
         * Each part is optional, so an absent part gives an empty group: "PT45S" yields "", "",
         * "45". A value with a day part, such as "P1DT2H", does not match at all.
         */
        private val DURATION = Regex("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?")
    }

    /**
     * Handed to the ad base class by bannerContainer.
     */
    private var custom_banner_ads: BaseBannerAd? = null
    /**
     * Null when the intent has no model extra; then both ids are null and the playlist id falls
     * back to "".
     */
    private var thumbModel: ThumbModel? = null
    /**
     * Set once in onCreate; fetchPage uses it to pick search.list over playlistItems.list.
     */
    private var isSearch = false
    /**
     * The same object is given to the adapter, so loadPage changes it in place and a notify is
     * enough for new rows to show.
     */
    lateinit var playlistVideos: PlaylistVideos
    var mAdapter: YoutubeListAdapter? = null
    private var listBinding: FragmentYoutubeListBinding? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var searchView: SearchView? = null
    // The page asked for now ("" for the first), so a re-bound last row does not ask for it again.
    private var loadingToken: String? = null

    /**
     * The adapter and list are wired before the first loadPage, so the answer always has somewhere
     * to land.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_list)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        // Only on a fresh start, so a recreated activity, e.g. after rotation, does not show the
        // ad again.
        if (savedInstanceState == null) {
            showIntraAds(null)
        }
        custom_banner_ads = findViewById<BaseBannerAd>(R.id.banner_ads)

        // The nullable cast turns a missing extra into null rather than a crash.
        thumbModel = intent.getSerializableExtra(EXTRA_MODEL) as ThumbModel?
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = thumbModel?.name
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // An empty keyword counts as none, so a tile with "" as its keyword falls back to its
        // playlist id.
        isSearch = !thumbModel?.youtube_search_playlist_keyword.isNullOrEmpty()
        // In search mode playlistId holds the keyword, which fetchPage sends as the query text.
        playlistVideos = PlaylistVideos(
            (if (isSearch) thumbModel?.youtube_search_playlist_keyword else thumbModel?.youtube_playlist_id) ?: "",
            thumbModel
        )

        // The refresh view is found by id in the activity layout, and the binding is made on its
        // parent, which is the included content layout.
        val content = ContentYoutubeListBinding.bind(findViewById<View>(R.id.swipeRefreshTabLayout).parent as View)
        swipeRefresh = content.swipeRefreshTabLayout
        swipeRefresh?.setOnRefreshListener(this)
        // Inflated with attachToParent true, so the list becomes a child of fragmentHolder.
        listBinding = FragmentYoutubeListBinding.inflate(layoutInflater, content.fragmentHolder, true)
        mAdapter = YoutubeListAdapter(playlistVideos, this)
        listBinding!!.youtubeRecyclerView.layoutManager = LinearLayoutManager(this)
        listBinding!!.youtubeRecyclerView.adapter = mAdapter
        // The list sits below the holder, so the pull only refreshes once the list is at its top.
        swipeRefresh?.setOnChildScrollUpCallback { _, _ -> listBinding!!.youtubeRecyclerView.canScrollVertically(-1) }

        // A null token means the first page, which replaces the list when it arrives.
        loadPage(null)

        // Runs on the Default dispatcher without being awaited, so the first page request does not
        // wait on the ad.
        GlobalScope.launch(Dispatchers.Default) {
            showBannerAd()
        }
    }

    /**
     * Forwards the adapter's token unchanged; loadPage's loadingToken check drops a repeat while
     * that page is still in flight.
     */
    override fun onLastItem(position: Int, nextPageToken: String?) {
        loadPage(nextPageToken)
    }

    /**
     * A pull asks for the first page again; the old rows stay until the answer replaces them.
     */
    override fun onRefresh() {
        loadPage(null)
    }

    /** Asks for one page (null: the first, which replaces the list) and shows it when it comes. */
    private fun loadPage(pageToken: String?) {
        // null and "" both map to "": a second refresh while the first is in flight returns here,
        // and once the answer clears loadingToken to null the next request goes through.
        if (loadingToken == (pageToken ?: "")) return
        loadingToken = pageToken ?: ""
        // Shown only while nothing is loaded, so paging further never covers existing rows.
        if (playlistVideos.isEmpty()) showStatus(getString(R.string.loading))
        GlobalScope.launch(Dispatchers.IO) {
            // Any exception, network or API, becomes a null page and takes the error path below.
            val page = try {
                fetchPage(pageToken)
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                // Reset before the finishing check, so the guard never stays set.
                loadingToken = null
                swipeRefresh?.isRefreshing = false
                // Stops short of touching the views of an activity that is finishing or already
                // destroyed.
                if (isFinishing || isDestroyed) return@withContext
                if (page == null) {
                    // On a failed page, rows that are already shown stay, and no message covers
                    // them.
                    if (playlistVideos.isEmpty()) showStatus(getString(R.string.opps_something_went_wrong))
                    return@withContext
                }
                // Cleared only now, after a first page has arrived, so a failed refresh keeps the
                // old list.
                if (pageToken == null) playlistVideos.clear()
                playlistVideos.addAll(page.first)
                // Null from the API after the last page.
                playlistVideos.nextPageToken = page.second
                // A refresh brings back the whole list in place of a narrowed one.
                if (pageToken == null) mAdapter?.mPlaylistVideos = playlistVideos
                mAdapter?.notifyDataSetChanged()
                showStatus(null)
            }
        }
    }

    private fun showStatus(text: String?) {
        listBinding?.txtStatus?.text = text
        listBinding?.txtStatus?.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /** The page's video ids from the playlist or the search, then their details in one call. */
    private fun fetchPage(pageToken: String?): Pair<List<YoutubeDetailModel>, String?> {
        // Built once and cached in YoutubeApi.ytDataapi; every later page reuses that client.
        val youtube = YoutubeApi.ytDataapi ?: YouTube.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
            .setRootUrl(YoutubeApi.YOUTUBE_ROOT_URL)
            .setApplicationName(getString(R.string.app_name))
            .build().also { YoutubeApi.ytDataapi = it }
        val ids: List<String>
        val nextPageToken: String?
        if (isSearch) {
            // Only the id part is requested and the type is limited to video, so each result
            // carries a videoId; mapNotNull drops any that lack one.
            val result = youtube.search().list(listOf("id")).setQ(playlistVideos.playlistId).setType(listOf("video"))
                .setMaxResults(PAGE_SIZE).setPageToken(pageToken).setKey(YoutubeApi.YOUTUBE_API_KEY).execute()
            ids = result.items.orEmpty().mapNotNull { it.id?.videoId }
            nextPageToken = result.nextPageToken
        } else {
            // The contentDetails part of a playlist item carries its videoId.
            val result = youtube.playlistItems().list(listOf("contentDetails")).setPlaylistId(playlistVideos.playlistId)
                .setMaxResults(PAGE_SIZE).setPageToken(pageToken).setKey(YoutubeApi.YOUTUBE_API_KEY).execute()
            ids = result.items.orEmpty().mapNotNull { it.contentDetails?.videoId }
            nextPageToken = result.nextPageToken
        }
        // With no ids the videos call is skipped, and an empty page still passes its token on.
        if (ids.isEmpty()) return Pair(emptyList(), nextPageToken)
        // One call fetches the details for every id of the page.
        val videos = youtube.videos().list(listOf("snippet", "contentDetails", "statistics")).setId(ids)
            .setKey(YoutubeApi.YOUTUBE_API_KEY).execute()
        return Pair(videos.items.orEmpty().map { video ->
            YoutubeDetailModel().apply {
                VIDEO_ID = video.id
                VIDEO_TITLE = video.snippet?.title
                VIDEO_DESC = video.snippet?.description
                VIDEO_DURATION = formatDuration(video.contentDetails?.duration)
                // Prefers the high thumbnail and falls back to the default one.
                VIDEO_IMAGE_URL = video.snippet?.thumbnails?.high?.url ?: video.snippet?.thumbnails?.default?.url
                // A statistic the API leaves out stays null instead of being formatted.
                VIDEO_VIEW_COUNT = video.statistics?.viewCount?.let { sFormatter.format(it) }
                VIDEO_LIKE_COUNT = video.statistics?.likeCount?.let { sFormatter.format(it) }
                VIDEO_DISLIKE_COUNT = video.statistics?.dislikeCount?.let { sFormatter.format(it) }
                VIDEO_COMMENT_COUNT = video.statistics?.commentCount?.let { sFormatter.format(it) }
                VIDEO_FAVORITE_COUNT = video.statistics?.favoriteCount?.let { sFormatter.format(it) }
                IS_PLAY_IN_YOUTUBE = playlistVideos.isPlayInYoutube
                IS_YOUTUBE_DOWNLOAD = thumbModel?.is_youtube_download
            }
        }, nextPageToken)
    }

    /** ISO 8601 "PT1H2M3S" as "1:02:03", "PT4M5S" as "4:05". */
    private fun formatDuration(duration: String?): String? {
        // Null in gives null out; a string that does not match, such as "P1DT2H", is returned as
        // it was.
        val match = DURATION.matchEntire(duration ?: return null) ?: return duration
        val (h, m, s) = match.destructured
        // Empty groups count as zero: "PT1H" gives "1:00:00", "PT45S" gives "0:45", and a bare
        // "PT" gives "0:00".
        val minutes = m.ifEmpty { "0" }.toInt()
        val seconds = s.ifEmpty { "0" }.toInt()
        return if (h.isEmpty()) String.format("%d:%02d", minutes, seconds)
        else String.format("%d:%02d:%02d", h.toInt(), minutes, seconds)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.youtube_detail, menu)
        // Takes the SearchView that backs the search menu item and routes its text to this
        // activity.
        searchView = MenuItemCompat.getActionView(menu.findItem(R.id.action_search)) as SearchView
        searchView!!.setOnQueryTextListener(this)
        return true
    }

    /**
     * Filters on every keystroke; returning false leaves the SearchView's own handling in place.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        mAdapter?.filter?.filter(newText)
        return false
    }

    /**
     * Submitting adds nothing, because typing has already filtered the list.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Back collapses an expanded search box first, and only a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (searchView != null && !searchView!!.isIconified) {
            searchView!!.isIconified = true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Ad settings come from BaseActivity's shared static state, not from this screen.
     */
    override val adSetting: TVSettings? get() = BaseActivity.tvResponse
    override val adSettingJson: JSONObject? get() = BaseActivity.tvObject
    /**
     * The app's version code is narrowed from Long to Int.
     */
    override fun curAppVersionCode(): Int = Utils.getAppVersionCode(this).toInt()
    override fun OnConnected() {}
    override fun OnDisConnected() {}

    /**
     * No native ad slot here; banners go into custom_banner_ads.
     */
    override fun nativeContainer(): FrameLayout? = null
    override fun bannerContainer(): FrameLayout? = custom_banner_ads
}
