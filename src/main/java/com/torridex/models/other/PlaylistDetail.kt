/*
 * Gson target for playlist settings. Every constructor parameter has a default, so Kotlin supplies
 * a no-arg constructor, and absent keys keep these defaults, including the fallback message text.
 */
package com.torridex.models.other

import com.google.gson.annotations.SerializedName

data class PlaylistDetail(
    @SerializedName("playlist_message")
    var playlistMessage: String? = "Please contact your IPTV provider to get JSON, M3U, M3U8, PLS, RUTU or XSPF playlist with TV Channels",

    @SerializedName("is_system_browser")
    var isSystemBrowser: Boolean? = null,

    @SerializedName("playlist_web_search")
    var playlistWebSearch: String? = null,

    @SerializedName("default_playlist_url")
    var defaultPlaylistUrl: String? = null
)
