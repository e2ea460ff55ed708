package com.torridex.models.youtube

import com.google.api.services.youtube.YouTube

object YoutubeApi {
    var YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY"

    /**
     * Null until something assigns it, so readers must handle null.
     */
    var ytDataapi: YouTube? = null
}
