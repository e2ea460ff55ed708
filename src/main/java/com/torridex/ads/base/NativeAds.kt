/*
 * Base type for native ads: subclasses override load, show and dispose, while the public flags
 * record request, load and show state and listener receives load results.
 */
package com.torridex.ads.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torridex.ads.callback.AdLoadCallback

open class NativeAds(adUnitId: String): Ads(adUnitId) {

    var isRequested = false

    var isLoaded = false

    var  isShowing = false

    var isMediumAds = false

    var listener: AdLoadCallback? = null


    open fun load(context: AppCompatActivity) {}

    open fun dispose() {}

    open fun show(activity: AppCompatActivity): View? = null
}
