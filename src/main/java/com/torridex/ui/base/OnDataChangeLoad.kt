package com.torridex.ui.base

import com.torridex.models.channels.IPTVModel

/**
 * Passes settingUrl and iptvModel to loadDataFromJsonUrl without changing them.
 */
suspend fun BaseActivity.onDataChangeLoad(settingUrl: String, iptvModel: IPTVModel) {
    // The boolean flag keeps its default value
    loadDataFromJsonUrl(settingUrl, argIPTVModel = iptvModel)
}
