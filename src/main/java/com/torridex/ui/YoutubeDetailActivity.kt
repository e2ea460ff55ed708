/*
 * Shows one video's detail screen, and first resolves a playable stream URL when the passed model
 * lacks one. onCreate reads the model from the intent and sets the toolbar title. It then either
 * extracts the video's formats asynchronously or shows the detail fragment at once. showDetail is
 * the single place where the fragment is added. The extractor callback may arrive after the
 * activity has gone, so it checks for that first. Ad settings come from the shared values in
 * BaseActivity.
 */
package com.torridex.ui

import android.os.Bundle
import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.Toast

import com.google.android.material.appbar.MaterialToolbar
import com.torridex.R
import com.torridex.ads.base.BaseAdActivity
import com.torridex.ads.base.BaseBannerAd
import com.torridex.crash_handler.CrashReportActivity
import com.torridex.crash_handler.HandleAppCrash
import com.torridex.models.TVSettings
import com.torridex.models.youtube.YoutubeDetailModel
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.fragment.YoutubeDetailFragment
import com.torridex.utils.Utils
import com.torridex.youtubeExtractor.VideoMeta
import com.torridex.youtubeExtractor.YouTubeExtractor
import com.torridex.youtubeExtractor.YtFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Hosts YoutubeDetailFragment for one video (extra_model, a YoutubeDetailModel). Without a
 * YOUTUBE_DOWNLOAD_URL, the video's stream is looked up first and the highest one is played.
 */
class YoutubeDetailActivity : BaseAdActivity() {

    companion object {
        const val EXTRA_MODEL = "extra_model"
    }

    private var custom_banner_ads: BaseBannerAd? = null
    var youtubeDetailModel: YoutubeDetailModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_detail)
        HandleAppCrash.deploy(this, CrashReportActivity::class.java)
        // The intra ad shows only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            showIntraAds(null)
        }
        custom_banner_ads = findViewById<BaseBannerAd>(R.id.banner_ads)

        youtubeDetailModel = intent.getSerializableExtra(EXTRA_MODEL) as YoutubeDetailModel?
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = youtubeDetailModel?.VIDEO_TITLE
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val model = youtubeDetailModel
        // Without a model there is nothing to show, so the screen closes at once and no banner ad
        // is requested.
        if (model == null) {
            finish()
            return
        }
        if (model.YOUTUBE_DOWNLOAD_URL.isNullOrEmpty()) {
            object : YouTubeExtractor(this) {
                override fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, videoMeta: VideoMeta?) {
                    // The callback does nothing for an activity that is finishing or destroyed.
                    if (isFinishing || isDestroyed) return
                    var best: YtFile? = null
                    for (i in 0 until (ytFiles?.size() ?: 0)) {
                        val file = ytFiles!!.valueAt(i)
                        // The file with the greatest format height wins. Example: heights 360, 720
                        // and 144 select the 720 file. A tie keeps the first file found, and a
                        // file must be taller than 0 to be picked.
                        if (file.format.height > (best?.format?.height ?: 0)) best = file
                    }
                    // An empty or null result, or one with no positive height, shows an error and
                    // closes the screen.
                    if (best == null) {
                        Toast.makeText(this@YoutubeDetailActivity, R.string.opps_something_went_wrong, Toast.LENGTH_LONG).show()
                        finish()
                        return
                    }
                    // The chosen URL is stored on the model, so the fragment receives it.
                    model.YOUTUBE_DOWNLOAD_URL = best.url
                    showDetail(model)
                }
            }.extract("http://www.youtube.com/watch?v=" + model.VIDEO_ID, false, false)
        } else {
            showDetail(model)
        }

        // Banner loading runs on GlobalScope and is not tied to this activity's lifecycle.
        GlobalScope.launch(Dispatchers.Default) {
            showBannerAd()
        }
    }

    private fun showDetail(model: YoutubeDetailModel) {
        // commitAllowingStateLoss lets the replace go through even when extraction finishes after
        // the state was saved, accepting that the commit may be lost.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_holder, YoutubeDetailFragment(model))
            .commitAllowingStateLoss()
    }

    override val adSetting: TVSettings? get() = BaseActivity.tvResponse
    override val adSettingJson: JSONObject? get() = BaseActivity.tvObject
    override fun curAppVersionCode(): Int = Utils.getAppVersionCode(this).toInt()
    override fun OnConnected() {}
    override fun OnDisConnected() {}

    override fun nativeContainer(): FrameLayout? = null
    /**
     * Banner ads go into the banner_ads view, and no native ad container is offered.
     */
    override fun bannerContainer(): FrameLayout? = custom_banner_ads
}
