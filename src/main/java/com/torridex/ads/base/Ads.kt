package com.torridex.ads.base

open class Ads {

    /**
     * Open, so a subclass override replaces the value the constructor assigned.
     */
    open val adUnitId: String

    constructor(adUnitId: String) {
        this.adUnitId = adUnitId
    }
}
