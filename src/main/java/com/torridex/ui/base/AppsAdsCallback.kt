/*
 * Receives the thumbnail ads response and copies its app update list into the shared tvResponse.
 * It then hands control back to the activity on a background coroutine. A missing list or a
 * request failure goes to onFailureData instead.
 */
package com.torridex.ui.base

import com.torridex.ads.provider.api.AdsResponse
import com.torridex.models.channels.ThumbAdsResponse
import com.torridex.ui.base.BaseActivity.Companion.tvResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppsAdsCallback(
    private val activity: BaseActivity,
    private val isListedUrl: Boolean
) : AdsResponse<ThumbAdsResponse>() {

    override fun onResponse(adsResponse: ThumbAdsResponse) {
        // Ensure the coroutine runs in the background
        GlobalScope.launch(Dispatchers.Default) {
            // The run branch below handles a null appUpdateList. If tvResponse is null, the list
            // is not stored, but afterDataLoaded is still called with that null.
            adsResponse?.appUpdateList?.let { appUpdateList ->
                tvResponse?.apply {
                    if (adsData == null) {
                        adsData = ArrayList()
                    }
                    adsData?.apply {
                        // Clearing first makes each response replace the previous list, so entries
                        // from an earlier response never pile up.
                        clear()
                        addAll(appUpdateList)
                    }
                }
                // Proceed with the rest of the data load process
                activity.afterDataLoaded(tvResponse, isListedUrl)
            } ?: run {
                activity.onFailureData(isListedUrl)
            }
        }
    }

    override fun onFailure(exp: Exception?) {
        // The stack trace is printed before the failure is passed on; a null exception only skips
        // this print.
        exp?.printStackTrace()
        // Run failure handler in the background
        GlobalScope.launch(Dispatchers.Default) {
            activity.onFailureData(isListedUrl)
        }
    }
}
