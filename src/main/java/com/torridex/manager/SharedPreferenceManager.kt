/*
 * Stores and reads app settings in one private preferences file, "com.torridex", obtained lazily
 * from AppController.mInstance. Lists of ThumbModel or IPTVModel are turned into a JSON string
 * with Gson and stored under a caller-chosen key, while the constants supply the key names used
 * across the app. Every read and write goes through the preferences getter. So while the
 * application instance is still null, writes are silently dropped and reads return the caller's
 * default.
 */
package com.torridex.manager

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.torridex.app.AppController
import com.torridex.models.channels.IPTVModel
import com.torridex.models.channels.ThumbModel

import java.util.ArrayList

import kotlin.jvm.JvmStatic

object SharedPreferenceManager {
    const val FAVORITE_THUMB_LIST = "favorite_thumb_list"
    const val PASSWORD_PROTECTED_THUMB_LIST = "password_protected_thumb"
    const val IPTV_LIST = "iptv_list"
    const val JSON_SETTINGS = "json_settings"
    const val CURRENT_PLAYER = "current_player"
    const val PARENTAL_PASSWORD = "parental_password"
    const val SHOWCASE_NAVIGATION_DRAWER = "showcase_navigation_drawer"
    const val SHOWCASE_ADD_PLAYLIST_FILE_FAB = "showcase_add_playlist_file_fab"
    const val SHOWCASE_ADD_PLAYLIST_URL_FAB = "showcase_add_playlist_url_fab"
    const val SHOWCASE_ADD_PLAYLIST_QR_CODE_FAB = "showcase_add_playlist_qr_code_fab"
    const val SHOWCASE_ADD_PLAYLIST_WEB_SEARCH_FAB = "showcase_add_playlist_web_search_fab"
    const val SHOWCASE_ADD_PLAYLIST = "showcase_add_playlist"
    const val SHOWCASE_SEARCH_ACTION = "showcase_search_action"
    const val SHOWCASE_CURRENT_IPTV_ADAPTER = "showcase_iptv_current_adapter"
    const val SHOWCASE_CURRENT_IPTV_ADAPTER_ICON = "showcase_iptv_current_adapter_icon"
    const val SHOWCASE_IPTV_PLAYLIST_QR_CODE = "showcase_iptv_playlist_qr_code"
    const val SHOWCASE_IPTV_PLAYLIST_DELETE = "showcase_iptv_playlist_delete"
    const val SHOWCASE_IPTV_PLAYLIST_SHARE = "showcase_iptv_playlist_share"
    const val SHOWCASE_VIDEO_PLAYER_CHROMECAST = "showcase_video_player_chromecast"
    const val SHOWCASE_VIDEO_PLAYER_REPORT_CHANNEL = "showcase_video_player_report_channel"
    const val SHOWCASE_PLAYER_SELECTION_MENU = "showcase_player_selection_menu"

    const val CURRENT_CONSENT_STATUS = "current_consent_status"
    const val FEEDBACK_EMAIL_ID = "feedback_email_id"
    const val FEEDBACK_CC_EMAIL_ID = "feedback_cc_email_id"
    const val CHANNEL_REPORT_EMAIL_ID = "channel_report_email_id"
    const val CHANNEL_REPORT_CC_EMAIL_ID = "channel_report_cc_email_id"
    const val ERROR_REPORT_EMAIL_ID = "error_report_email_id"
    const val ERROR_REPORT_CC_EMAIL_ID = "error_report_cc_email_id"
    const val IS_PURCHASED_ALL = "is_purchased_all"
    const val IS_PURCHASED_CAST = "is_purchased_cast"
    const val IS_PURCHASED_OTHER_PLAYER = "is_purchased_other_player"
    const val IS_PURCHASED_REMOVE_ADS = "is_purchased_remove_ads"
    const val IS_FIRST_TIME_OPEN = "is_first_time_open"
    const val START_UP_REMIND_CODE = "start_up_remind_code"
    const val REGISTRATION_DETAIL = "registration_detail"
    const val VERSION_DETAIL = "version_detail"

    /**
     * Public and writable. Once it is non-null, the getter keeps returning it and never looks the
     * file up again.
     */
    var sharePreferences: SharedPreferences? = null

    // Lazily obtains the app's preferences once the application instance exists
    private val preferences: SharedPreferences?
        get() {
            // While the cache is null, each access retries the lookup. So a call made before
            // AppController.mInstance is set does not leave preferences unavailable for good.
            if (sharePreferences == null) {
                sharePreferences = AppController.mInstance?.getSharedPreferences("com.torridex", Context.MODE_PRIVATE)
            }
            return sharePreferences
        }

    @JvmStatic
    fun putThumbList(id: String?, thumbModelList: ArrayList<ThumbModel?>) {
        // Builds a new Gson per call and stores the whole list as one JSON string, replacing any
        // earlier value under id.
        putString(id, Gson().toJson(thumbModelList))
    }

    @JvmStatic
    fun putIPTVList(id: String?, iptvModelList: List<IPTVModel?>) {
        putString(id, Gson().toJson(iptvModelList))
    }

    @JvmStatic
    fun putString(id: String?, data: String?) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        val editor = preferences?.edit()
        editor?.putString(id, data)
        if (editor != null) {
            editor.apply()
        }
    }

    fun putInt(id: String?, data: Int) {
        val editor = preferences?.edit()
        editor?.putInt(id, data)
        editor?.apply()
    }

    @JvmStatic
    fun putBoolean(id: String?, data: Boolean) {
        val editor = preferences?.edit()
        editor?.putBoolean(id, data)
        editor?.apply()
    }

    @JvmStatic
    fun getBoolean(id: String?, defaultValue: Boolean = false): Boolean {
        // Falls back to defaultValue when the key is absent or preferences are unavailable.
        // SharedPreferences throws ClassCastException if the key holds a non-boolean.
        return preferences?.getBoolean(id, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getInt(id: String?, defaultValue: Int = 0): Int {
        return preferences?.getInt(id, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getString(id: String?, defaultValue: String = ""): String {
        // Never returns null: a missing key or unavailable preferences yields defaultValue, which
        // is the empty string unless one is given.
        return preferences?.getString(id, defaultValue) ?: defaultValue
    }
}
