/*
 * A suspendable callable that reports a failed channel load to the activity.
 */
package com.torridex.ui.base

internal class ChannelFailureAction(private val activity: BaseActivity, private val isListedUrl: Boolean)
{
    suspend operator fun invoke() {
        activity.onFailureData(isListedUrl)
    }
}
