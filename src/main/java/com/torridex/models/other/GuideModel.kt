/*
 * Maps a JSON block of per-screen guide entries onto nullable GuideData fields through Gson, each
 * field keyed by its SerializedName. Any key absent from the JSON leaves its field null. GuideData
 * carries the title, description and flags for one entry and fills its own gaps with defaults.
 */
package com.torridex.models.other

import com.google.gson.annotations.SerializedName

class GuideModel {
    @JvmField
    @SerializedName("is_override")
    var is_override: Boolean? = true

    @JvmField
    @SerializedName("guide_add_playlist")
    var guideAddPlaylist: GuideData? = null

    @JvmField
    @SerializedName("guide_playlist_share")
    var guidePlaylistShare: GuideData? = null

    @JvmField
    @SerializedName("guide_playlist_qr_code_viewer")
    var guidePlaylistQrCodeViewer: GuideData? = null

    @JvmField
    @SerializedName("guide_video_player_chromecast")
    var guideVideoPlayerChromecast: GuideData? = null

    @JvmField
    @SerializedName("guide_video_player_report_channel")
    var guideVideoPlayerReportChannel: GuideData? = null

    @JvmField
    @SerializedName("guide_current_iptv_adapter")
    var guideCurrentIptvAdapter: GuideData? = null

    @JvmField
    @SerializedName("guide_current_iptv_adapter_icon")
    var guideCurrentIptvAdapterIcon: GuideData? = null

    @JvmField
    @SerializedName("guide_navigation_drawer")
    var guideNavigationDrawer: GuideData? = null

    @JvmField
    @SerializedName("guide_add_playlist_qr_code")
    var guideAddPlaylistQrCode: GuideData? = null

    @JvmField
    @SerializedName("guide_add_playlist_web_search")
    var guideAddPlaylistWebSearch: GuideData? = null

    @JvmField
    @SerializedName("guide_add_playlist_file")
    var guideAddPlaylistFile: GuideData? = null

    @JvmField
    @SerializedName("guide_playlist_delete")
    var guidePlaylistDelete: GuideData? = null

    @JvmField
    @SerializedName("guide_search_action")
    var guideSearchAction: GuideData? = null

    @JvmField
    @SerializedName("guide_player_selection_menu")
    var guidePlayerSelectionMenu: GuideData? = null

    @JvmField
    @SerializedName("guide_add_playlist_url")
    var guideAddPlaylistUrl: GuideData? = null

    /**
     * One guide entry. Gson builds it through the no-arg constructor, so the initializers and init
     * block set defaults first, and any JSON key that is present then overwrites them, an explicit
     * JSON null included.
     */
    class GuideData {
        @JvmField
        @SerializedName("is_guide")
        var isGuide: Boolean? = true

        @JvmField
        @SerializedName("guide_title")
        var guideTitle: String? = ""

        @JvmField
        @SerializedName("guide_description")
        var guideDescription: String? = ""
        /**
         * Has no SerializedName, so Gson reads it from a key spelled exactly transparentTarget.
         */
        @JvmField
        var transparentTarget: Boolean? = true

        init {
            if (isGuide == null) isGuide = true
            if (guideTitle == null) guideTitle = ""
            if (guideDescription == null) guideDescription = ""
            if (transparentTarget == null) transparentTarget = true
        }
    }
}
