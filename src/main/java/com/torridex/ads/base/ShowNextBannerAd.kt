package com.torridex.ads.base

// After a banner load error, shows the banner at the next position.
internal suspend fun BaseAdActivity.showNextBannerAd(pos: Int) {
    // Moves one position per failure, so repeated errors step through positions in order.
    showBannerAd(pos+1)
}
