package com.torridex.models.youtube

import com.google.api.services.youtube.YouTube
import com.torridex.ui.base.BaseActivity

object YoutubeApi {
    var YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY"
        // The settings' key is read here because Gson sets it after LiveStreamSettingsModel's init.
        get() = BaseActivity.tvResponse?.liveStreamSettings?.youtube_api_key?.ifEmpty { null } ?: field

    /** The Data API's address, a setting ("youtube.root_url") so runs and tests use a local server. */
    var YOUTUBE_ROOT_URL: String = System.getProperty("youtube.root_url") ?: YouTube.DEFAULT_ROOT_URL

    /**
     * Null until something assigns it, so readers must handle null.
     */
    var ytDataapi: YouTube? = null
}
