/*
 * A frame view that inflates the banner ad layout into itself and, on resume, hides itself unless
 * ads are enabled.
 */
package com.torridex.ads.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.torridex.R
import com.torridex.ui.base.BaseActivity

class BaseBannerAd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.banner_ads, this)
    }

    fun onResume() {
        // A null response counts as disabled, and nothing here makes the view visible again.
        if(BaseActivity.tvResponse?.isAllAds != true) {
            visibility = View.GONE
        }
    }
}
