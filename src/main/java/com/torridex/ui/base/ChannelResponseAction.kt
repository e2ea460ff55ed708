package com.torridex.ui.base

internal class ChannelResponseAction(
    private val channelResponse: String?,
    private val activity: BaseActivity,
    private val isListedUrl: Boolean
) {
    suspend operator fun invoke() {
        // Only null counts as failure, so an empty string still reaches afterDataLoaded.
        channelResponse?.run {
            activity.afterDataLoaded(channelResponse, isListedUrl)
        } ?: activity.onFailureData(isListedUrl)
    }
}
