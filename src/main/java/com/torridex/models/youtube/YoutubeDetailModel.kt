/*
 * Carries one video's details as mutable fields, all Strings or Booleans, so Java serialization
 * can write it out whole.
 */
package com.torridex.models.youtube

import java.io.Serializable

class YoutubeDetailModel : Serializable {
    var VIDEO_ID: String? = null
    var VIDEO_TITLE: String? = null
    var VIDEO_DESC: String? = null
    var VIDEO_DURATION: String? = null
    var VIDEO_IMAGE_URL: String? = null
    var IS_PLAY_IN_YOUTUBE: Boolean = false
    var YOUTUBE_DOWNLOAD_URL: String? = null
    var VIDEO_VIEW_COUNT: String? = null
    var VIDEO_COMMENT_COUNT: String? = null
    var VIDEO_DISLIKE_COUNT: String? = null
    var VIDEO_LIKE_COUNT: String? = null
    var VIDEO_FAVORITE_COUNT: String? = null
    /**
     * These two flags are nullable Booleans, unlike IS_PLAY_IN_YOUTUBE, which defaults to false.
     */
    var IS_FAVORITE: Boolean? = null
    var IS_YOUTUBE_DOWNLOAD: Boolean? = null
}
