/*
 * Handles the settings JSON text by saving it, setting the shared tvObject and tvResponse, and
 * possibly overriding the default playlist URL. It then starts the apps-ads load. Null or empty
 * text, or a parse that yields no tvResponse, ends in onFailureData.
 */
package com.torridex.ui.base

import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.TorriDexResponse
import com.torridex.models.channels.IPTVModel
import com.torridex.ui.base.BaseActivity.Companion.tvObject
import com.torridex.ui.base.BaseActivity.Companion.tvResponse

import org.json.JSONObject

internal class DataResponseAction(
    private val settingsResponse: String?,
    private val activity: BaseActivity,
    private val isListedUrl: Boolean,
    private val iptvModel: IPTVModel?,
) {
    suspend operator fun invoke() {
        settingsResponse ?: run {
            activity.onFailureData(isListedUrl)
            // The early return stops all later steps, so nothing is saved or parsed for null
            // input.
            return
        }
        if (settingsResponse.isNotEmpty()) {
            // The text is saved before parsing, so it is stored even if no tvResponse is found in
            // it later.
            SharedPreferenceManager.putString(SharedPreferenceManager.JSON_SETTINGS, settingsResponse)
            // The JSONObject constructor throws on malformed text, and this method does not catch
            // it.
            tvObject = JSONObject(settingsResponse)
            // tvObject becomes the nested "com.torridex" object when present, otherwise the
            // whole document.
            if (tvObject?.has("com.torridex") == true) {
                tvObject = tvObject?.getJSONObject("com.torridex")
            }
            val settings = activity.gson.fromJson<TorriDexResponse?>(
                settingsResponse,
                DataResponseType().type
            )?.tvResponse
            if (settings != null) {
                tvResponse = settings
                // The model's playlist_Url replaces the default only when both iptvModel and
                // playlistDetail are non-null.
                iptvModel?.let { settings.playlistDetail?.defaultPlaylistUrl = it.playlist_Url }
                // On success, this method does not call afterDataLoaded itself.
                activity.loadAppsAdsDataFromJsonUrl(isListedUrl)
            } else {
                activity.onFailureData(isListedUrl)
            }
        } else {
            activity.onFailureData(isListedUrl)
        }
    }
}
