/*
 * A suspendable callable that reports a failed data load for the given listing flag.
 */
package com.torridex.ui.base

internal class DataFailureAction(
    private val activity: BaseActivity,
    private val isListedUrl: Boolean
) {
    suspend operator fun invoke() {
        activity.onFailureData(isListedUrl)
    }
}
