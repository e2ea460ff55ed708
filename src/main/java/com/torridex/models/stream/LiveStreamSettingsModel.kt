/*
 * Holds stream-source settings parsed from JSON by Gson: login and token URLs, passwords and ids.
 * Fields without SerializedName are read from keys spelled like the field itself. afterLoad runs
 * after parsing and pushes a non-empty youtube_api_key into YoutubeApi.YOUTUBE_API_KEY.
 * is_Swift_Detail_Ok and is_Dhamaka_Detail_Ok let callers check that a source's required values
 * are all present before they use it.
 */
package com.torridex.models.stream

import com.google.gson.annotations.SerializedName
import com.torridex.models.youtube.YoutubeApi

class LiveStreamSettingsModel {
    /**
     * Not a JvmField, so Java callers reach it through the getter and setter, while Gson still
     * sets the backing field directly.
     */
    @SerializedName("is_override")
    var is_override: Boolean? = null
    @JvmField
    var loginUrl: String? = null
    @JvmField
    var Password: String? = null
    @JvmField
    var loginUrlNew: String? = null
    @JvmField
    var PasswordNew: String? = null
    @JvmField
    var eboundUrl: String? = null
    @JvmField
    var HelloLogin: String? = null
    @JvmField
    var HelloUrl: String? = null
    @JvmField
    var HelloUrl1: String? = null
    @JvmField
    var PasswordHello: String? = null
    @JvmField
    var LiveTvUrl: String? = null
    @JvmField
    var LiveTvLogin: String? = null
    @JvmField
    var PasswordLiveTv: String? = null
    @JvmField
    var nexgtvUrl: String? = null
    @JvmField
    var nexgtvToken: String? = null
    @JvmField
    var nexgtvPass: String? = null
    @JvmField
    var planet_category_url: String? = null
    @JvmField
    var planet_category_item_url: String? = null

    @JvmField
    @SerializedName("channel_error_message")
    var channel_error_message: String? = null

    @JvmField
    @SerializedName("swift_token_url")
    var swift_token_url: String? = null

    @JvmField
    @SerializedName("swift_token_password")
    var swift_token_password: String? = null

    @JvmField
    var dhamaka_encode_url: String? = null
    @JvmField
    var dhamaka_encode_password: String? = null

    @JvmField
    @SerializedName("dhamaka_token_url")
    var dhamaka_token_url: String? = null
    @JvmField
    var dhamaka_token_password: String? = null
    @JvmField
    var diltv_Data: String? = null
    @JvmField
    var diltv_TokenData: String? = null
    @JvmField
    var swift_Data: String? = null
    @JvmField
    var swift_TokenData: String? = null
    @JvmField
    var stream_Url: String? = null

    @JvmField
    @SerializedName("youtube_api_key")
    var youtube_api_key: String? = null

    @JvmField
    @SerializedName("swift_url")
    var swift_url: String? = null

    @JvmField
    @SerializedName("diltv_pak_url")
    var diltv_pak_url: String? = null

    @JvmField
    @SerializedName("diltv_dhamaka_url")
    var diltv_dhamaka_url: String? = null

    @JvmField
    @SerializedName("planet_url")
    var planet_url: String? = null
    /**
     * Read from the key planet_category_id; when the key is absent, the field keeps the 0 set in
     * init.
     */
    @JvmField
    var planet_category_id: Int? = null;
    @JvmField
    var planet_channel_id: Int? = null;

    /**
     * Gson creates this object through the no-arg constructor, so this block runs first and every
     * field starts non-null. A key present in the JSON then overwrites its field, and an explicit
     * JSON null puts null back.
     */
    init {
        if (is_override == null) is_override = true;
        if (loginUrl == null) loginUrl = "";
        if (Password == null) Password = "";
        if (loginUrlNew == null) loginUrlNew = "";
        if (PasswordNew == null) PasswordNew = "";
        if (eboundUrl == null) eboundUrl = "";

        if (HelloLogin == null) HelloLogin = ""
        if (HelloUrl == null) HelloUrl = ""
        if (HelloUrl1 == null) HelloUrl1 = ""
        if (PasswordHello == null) PasswordHello = ""

        if (LiveTvUrl == null) LiveTvUrl = ""
        if (LiveTvLogin == null) LiveTvLogin = ""
        if (PasswordLiveTv == null) PasswordLiveTv = ""

        if (nexgtvUrl == null) nexgtvUrl = "";
        if (nexgtvToken == null) nexgtvToken = "";
        if (nexgtvPass == null) nexgtvPass = "";
        if (channel_error_message == null) channel_error_message = "";
        if (swift_token_url == null) swift_token_url = "";
        if (swift_token_password == null) swift_token_password = "";
        if (dhamaka_encode_url == null) dhamaka_encode_url = "";
        if (dhamaka_encode_password == null) dhamaka_encode_password = "";
        if (dhamaka_token_url == null) dhamaka_token_url = "";
        if (dhamaka_token_password == null) dhamaka_token_password = "";
        if (diltv_Data == null) diltv_Data = ""
        if (diltv_TokenData == null) diltv_TokenData = ""
        if (swift_Data == null) swift_Data = ""
        if (swift_TokenData == null) swift_TokenData = ""
        if (stream_Url == null) stream_Url = ""

        if (swift_url == null) swift_url = ""
        if (diltv_pak_url == null) diltv_pak_url = ""
        if (diltv_dhamaka_url == null) diltv_dhamaka_url = ""
        // Unlike the other URLs, planet_url falls back to a fixed address rather than an empty
        // string when its key is absent.
        if (planet_url == null) planet_url = "http://app.liveplanettv.com/"
        if (planet_category_id == null) planet_category_id = 0
        if (planet_channel_id == null) planet_channel_id = 0
    }

    /** Called once the settings are parsed (TVSettings.afterLoad), when the JSON values are set. */
    fun afterLoad() {
        // Keeps the existing key when the parsed one is null or empty; for example, "" from the
        // JSON leaves YoutubeApi.YOUTUBE_API_KEY unchanged. toString here never sees null, since
        // that case takes the other branch.
        YoutubeApi.YOUTUBE_API_KEY = if (youtube_api_key.isNullOrEmpty()) YoutubeApi.YOUTUBE_API_KEY else youtube_api_key.toString()

    }

    /**
     * True only when swift_token_url, swift_token_password and swift_url are all non-null and
     * non-empty, so the empty-string defaults from init count as missing.
     */
    fun is_Swift_Detail_Ok(): Boolean {
        var returnResult = false
        if (!swift_token_url.isNullOrEmpty()) {
            if (!swift_token_password.isNullOrEmpty()) {
                if (!swift_url.isNullOrEmpty()) {
                    returnResult = true
                }
            }
        }
        return returnResult
    }

    /**
     * Needs both dhamaka token values and at least one of diltv_pak_url or diltv_dhamaka_url; for
     * example, an empty pak URL with a non-empty dhamaka URL still returns true.
     */
    fun is_Dhamaka_Detail_Ok(): Boolean {
        var returnResult = false
        if (!dhamaka_token_url.isNullOrEmpty()) {
            if (!dhamaka_token_password.isNullOrEmpty()) {
                if (!diltv_pak_url.isNullOrEmpty() || !diltv_dhamaka_url.isNullOrEmpty()) {
                    returnResult = true
                }
            }
        }
        return returnResult
    }
}
