/*
 * Shows a page of YouTube videos in a RecyclerView, binding the title, duration, view count and a
 * Picasso-loaded thumbnail for each row. Tapping a row's logo either opens YouTube directly,
 * trying the app first and the browser second, or hands off to YoutubeUtils.playYoutubeVideo; the
 * playlist's isPlayInYoutube flag chooses between them. Binding the last row while a next-page
 * token exists notifies the YoutubeManagerListener so more videos can be fetched. getFilter
 * exposes a YoutubeListFilter over the starting list.
 */
package com.torridex.adapter.youtubelist

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.torridex.R
import com.torridex.callback.YoutubeManagerListener
import com.torridex.databinding.AdapterYoutubeListBinding
import com.torridex.models.youtube.PlaylistVideos
import com.torridex.models.youtube.YoutubeDetailModel
import com.torridex.utils.YoutubeUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.text.DecimalFormat

class YoutubeListAdapter(@JvmField var mPlaylistVideos: PlaylistVideos, lastItemReachedListener: YoutubeManagerListener?) :
    RecyclerView.Adapter<YoutubeListAdapter.ViewHolder>(), Filterable {
    /**
     * Holds the list passed at construction as the filter's source, even if mPlaylistVideos is
     * later reassigned.
     */
    var filterList: PlaylistVideos = mPlaylistVideos
    var listFilter: YoutubeListFilter? = null
    private val mListener: YoutubeManagerListener?
    override fun getFilter(): Filter {
        if (listFilter == null)
            listFilter = YoutubeListFilter(filterList, this)
        return listFilter!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterYoutubeListBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mPlaylistVideos.size == 0) return
        holder.videoDetailModel = mPlaylistVideos[position]
        holder.v.txtTitle.text = holder.videoDetailModel?.VIDEO_TITLE
        holder.v.txtTime.text = holder.videoDetailModel?.VIDEO_DURATION
        holder.v.txtTotalView.text = holder.videoDetailModel?.VIDEO_VIEW_COUNT
        // The spinner stays visible until Picasso reports success or error; both callbacks hide
        // it, and a failed load shows the launcher icon instead.
        holder.v.imgProgressBar.visibility = View.VISIBLE
        val picasso = Picasso.get()
        picasso.load(holder.videoDetailModel?.VIDEO_IMAGE_URL)
            .error(R.mipmap.ic_launcher).into(holder.v.ivScreenShot, object : Callback {
                override fun onSuccess() {
                    holder.v.imgProgressBar.visibility = View.GONE
                }

                override fun onError(e: Exception) {
                    holder.v.imgProgressBar.visibility = View.GONE
                }
            })
        holder.v.rlText.setOnClickListener { holder.v.txtTitle.isSelected = true }
        holder.v.rlRealLogo.setOnClickListener {
            // Tries the vnd.youtube scheme first and, if no app handles it, falls back to the
            // watch URL in a browser.
            if (mPlaylistVideos.isPlayInYoutube) {
                val appUri = "vnd.youtube:" + holder.videoDetailModel?.VIDEO_ID
                val webUri = "http://www.youtube.com/watch?v=" + holder.videoDetailModel?.VIDEO_ID
                val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse(appUri))
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUri))
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                try {
                    holder.mContext.startActivity(appIntent)
                } catch (e: ActivityNotFoundException) {
                    holder.mContext.startActivity(webIntent)
                }
            } else {
                // A missing thumbModel counts as not downloadable.
                val youtubeDownloadable = mPlaylistVideos.thumbModel?.is_youtube_download ?: false
                YoutubeUtils.playYoutubeVideo(
                    holder.mContext,
                    holder.videoDetailModel,
                    mPlaylistVideos.isPlayInYoutube,
                    youtubeDownloadable
                )
            }
        }
        if (mListener != null) {
            val nextPageToken = mPlaylistVideos.nextPageToken
            // With 20 videos and a non-empty token, binding position 19 fires onLastItem(19,
            // token); posting defers the call until after the current bind finishes.
            if (!isEmpty(nextPageToken) && position == mPlaylistVideos.size - 1) {
                holder.itemView.post { mListener.onLastItem(position, nextPageToken) }
            }
        }
    }

    override fun getItemCount(): Int {
        return mPlaylistVideos.size
    }

    data class ViewHolder(val v: AdapterYoutubeListBinding) :
        RecyclerView.ViewHolder(v.root) {
        var videoDetailModel: YoutubeDetailModel? = null
        val mContext: Context = v.root.context

        init {
            // Limits the title's marquee scroll, which starts when rlText is tapped and selects
            // the title, to a single pass.
            v.txtTitle.marqueeRepeatLimit = 1
        }
    }

    companion object {
        private val sFormatter = DecimalFormat("#,###,###")
        const val REQUEST_WRITE_STORAGE = 112
    }

    init {
        mListener = lastItemReachedListener
    }

    /**
     * True for a null or zero-length string.
     */
    private fun isEmpty(s: String?): Boolean {
        return s == null || s.isEmpty()
    }
}
