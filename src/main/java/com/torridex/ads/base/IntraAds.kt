/*
 * Gives every full-screen and banner ad the same three state flags and a load listener. Subclasses
 * override load, show and dispose. These defaults do nothing, so a subclass that does not override
 * show never calls its callback.
 */
package com.torridex.ads.base

import android.app.Activity
import android.content.Context
import com.torridex.ads.callback.AdLoadCallback
import com.torridex.ads.callback.AdShowCallback

/**
 * Base of the full-screen and banner ads: the load/show state the callbacks keep, and the listener
 * that hears the load result.
 */
open class IntraAds(adUnitId: String) : Ads(adUnitId) {

    var requested = false

    var loaded = false

    var showing = false

    var listener: AdLoadCallback? = null

    open fun load(context: Context) {}

    open fun show(activity: Activity, listener: AdShowCallback) {}

    open fun dispose() {}
}
