/*
 * Checks ThumbAdapter's click on a video tile's logo. With is_play_in_youtube off, the click
 * starts YoutubeDetailActivity carrying a model with the tile's id and name. With it on, it fires
 * ACTION_VIEW on vnd.youtube:abc123. Each getView builds a fresh row in a throwaway FrameLayout
 * parent, and nextStartedActivity hands back the recorded intents in order.
 */
package com.torridex.adapter.thumblist

import com.torridex.setUpPicasso
import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.Adapter
import com.torridex.R
import com.torridex.models.channels.ThumbModel
import com.torridex.models.youtube.YoutubeDetailModel
import com.torridex.ui.YoutubeDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThumbAdapterYoutubeTest {
    /**
     * Every callback is a no-op; the test looks only at started intents.
     */
    private val listener = object : ThumbAdapter.MessageAdapterListener {
        override fun onRowLongClicked(position: Int, thumbModel: ThumbModel?, adapter: Adapter) {}
        override fun onRowLongClicked(position: Int, thumbModel: ThumbModel?) {}
        override fun onRowFavouriteClicked(position: Int, thumbModel: ThumbModel?) {}
        override fun onThumbClicked(position: Int, thumbModel: ThumbModel?) {}
    }

    /**
     * A "video" tile with a fixed id and name, differing only in the play-in-YouTube flag.
     */
    private fun tile(playInYoutube: Boolean) = ThumbModel().apply {
        name = "Clip"
        mode = "video"
        youtube_video_id = "abc123"
        is_play_in_youtube = playInYoutube
    }

    @Test
    fun videoTileOpensDetailPageOrYoutubeAsChosen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        setUpPicasso()
        val adapter = ThumbAdapter(activity, arrayListOf(tile(false), tile(true)), listener)

        // Row 0 is the tile with the flag off.
        adapter.getView(0, null, FrameLayout(activity)).findViewById<android.view.View>(R.id.rl_Real_Logo).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(YoutubeDetailActivity::class.java.name, detail.component?.className)
        // The extra round-trips as Serializable, so the id and title can be compared directly.
        val model = detail.getSerializableExtra(YoutubeDetailActivity.EXTRA_MODEL) as YoutubeDetailModel
        assertEquals("abc123", model.VIDEO_ID)
        assertEquals("Clip", model.VIDEO_TITLE)

        adapter.getView(1, null, FrameLayout(activity)).findViewById<android.view.View>(R.id.rl_Real_Logo).performClick()
        val youtube = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, youtube.action)
        // Robolectric records the implicit intent without resolving it, so the web fallback never
        // runs here.
        assertEquals("vnd.youtube:abc123", youtube.dataString)
    }
}
