/*
 * Keeps a list of video details, nulls allowed, tied to one playlist id, with a next-page token
 * and a play-in-YouTube flag taken from the thumbnail model at construction.
 */
package com.torridex.models.youtube

import com.torridex.models.channels.ThumbModel

class PlaylistVideos(@JvmField val playlistId: String, var thumbModel: ThumbModel?) : ArrayList<YoutubeDetailModel?>() {
    var nextPageToken: String? = null
    var isPlayInYoutube: Boolean = false

    init {
        // Copied once; later changes to thumbModel leave isPlayInYoutube as it was, and a null
        // model leaves it false.
        if (thumbModel != null) isPlayInYoutube = thumbModel!!.is_play_in_youtube
    }

    override operator fun contains(element: YoutubeDetailModel?): Boolean {
        return super<ArrayList>.contains(element)
    }

    override val size: Int
        get() = super<ArrayList>.size

    override fun indexOf(element: YoutubeDetailModel?): Int {
        return super<ArrayList>.indexOf(element)
    }

    override fun lastIndexOf(element: YoutubeDetailModel?): Int {
        return super<ArrayList>.lastIndexOf(element)
    }

    override fun remove(element: YoutubeDetailModel?): Boolean {
        return super<ArrayList>.remove(element)
    }

    override fun removeAt(index: Int): YoutubeDetailModel? {
        return super<ArrayList>.removeAt(index)
    }
}
