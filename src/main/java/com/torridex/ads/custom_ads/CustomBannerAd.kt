/*
 * Loads a banner image for adUnitId through PicassoImageLoader into an inflated CustomAdsBinding
 * and reports the result to listener. getBannerAd hands out the binding's root once load has run;
 * before that it reports a load error and returns null.
 */
package com.torridex.ads.custom_ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import com.torridex.ads.base.IntraAds
import com.torridex.databinding.CustomAdsBinding
import com.squareup.picasso.Picasso

class CustomBannerAd(override val adUnitId: String): IntraAds(adUnitId), PicassoImageLoader.ImageLoad {

    private var customBannerAdView: CustomAdsBinding? = null


    /**
     * Returns the view as soon as load has inflated it, even if the image has not arrived yet.
     */
    fun getBannerAd(): View? {
        return if (customBannerAdView != null) {
            customBannerAdView?.root
        } else {
            listener?.onAdLoadError()
            null
        }
    }

    override fun load(context: Context) {

        // The binding is inflated only once, so repeated loads reuse the same view and only
        // replace its image.
        if (customBannerAdView == null) {
            customBannerAdView = CustomAdsBinding.inflate(LayoutInflater.from(context))
        }

        PicassoImageLoader().imageLoad(adUnitId, context, this)
    }

    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
        listener?.onAdLoadError()
    }

    override fun onSuccess(resource: Bitmap?, from: Picasso.LoadedFrom?) {

        if (resource == null) {
            listener?.onAdLoadError()
            return
        }

        customBannerAdView?.ivNativeImage?.setImageBitmap(resource)

        listener?.onAdLoaded(this)
    }

}
