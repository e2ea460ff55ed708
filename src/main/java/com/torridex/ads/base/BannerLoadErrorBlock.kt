package com.torridex.ads.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Run after a banner fails to load: shows the banner at the next position, on the main thread.
 */
class BannerLoadErrorBlock(private val activity: BaseAdActivity, private val pos: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.incrementBannerAdSequence()
        withContext(Dispatchers.Main) {
            activity.showNextBannerAd(pos)
        }
    }
}
