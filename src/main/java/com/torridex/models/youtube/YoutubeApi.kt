package com.torridex.models.youtube

import com.google.api.services.youtube.YouTube

object YoutubeApi {
    var YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY"

    /** The Data API's address, a setting ("youtube.root_url") so runs and tests use a local server. */
    var YOUTUBE_ROOT_URL: String = System.getProperty("youtube.root_url") ?: YouTube.DEFAULT_ROOT_URL

    /**
     * Null until something assigns it, so readers must handle null.
     */
    var ytDataapi: YouTube? = null
}
