/*
 * Filters for YoutubeListAdapter: performFiltering builds the result list off the UI thread, and
 * publishResults puts it into the adapter's mPlaylistVideos and rebinds every row.
 */
package com.torridex.adapter.youtubelist

import android.widget.Filter
import com.torridex.models.youtube.PlaylistVideos

/**
 * Narrows the adapter to the videos whose title holds the typed text, ignoring case. An empty
 * text gives back the whole list; a narrowed list has no next page token, so it does not page.
 */
class YoutubeListFilter(private val filterList: PlaylistVideos, private val adapter: YoutubeListAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        // A null or empty text hands back the original object itself, not a copy, so the adapter
        // again holds the full list.
        if (constraint.isNullOrEmpty()) {
            results.values = filterList
            results.count = filterList.size
        } else {
            // Copies only the playlist id and thumbnail model from the full list.
            val filtered = PlaylistVideos(filterList.playlistId, filterList.thumbModel)
            // toList iterates a snapshot, so the full list can change while this runs on the
            // filter thread; null videos and null titles never match.
            for (video in filterList.toList()) {
                if (video?.VIDEO_TITLE?.contains(constraint, ignoreCase = true) == true) filtered.add(video)
            }
            results.values = filtered
            results.count = filtered.size
        }
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        adapter.mPlaylistVideos = results.values as PlaylistVideos
        adapter.notifyDataSetChanged()
    }
}
