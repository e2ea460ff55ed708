/*
 * Native ad whose view is a CustomAdsBinding filled with an image fetched through
 * PicassoImageLoader for adUnitId. load inflates a new binding and starts the fetch, the image
 * callbacks fill it and report to listener, and show marks the ad as showing and returns the root.
 * After dispose drops the binding, show returns null until the next load.
 */
package com.torridex.ads.custom_ads

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torridex.ads.base.NativeAds
import com.torridex.databinding.CustomAdsBinding
import com.squareup.picasso.Picasso

class CustomNativeAd(override val adUnitId: String): NativeAds(adUnitId),
    PicassoImageLoader.ImageLoad {

    private var nativeAd: CustomAdsBinding? = null


    override fun show(activity: AppCompatActivity): View? {
        isShowing = true
        Log.e("load: "," -----  CustomNativeAd  show ")
        return nativeAd?.root
    }

    override fun load(context: AppCompatActivity) {

        Log.e("load: "," -----  CustomNativeAd Loaded Start ")
        // A finished load is reused only when loaded, not showing and not requested; this class
        // never sets isLoaded or isRequested itself.
        if (isLoaded && !isShowing && !isRequested) {
            listener?.onAdLoaded(this)
            return
        }

        // Each fresh load replaces the binding, so a view returned by an earlier show no longer
        // receives images.
        nativeAd = CustomAdsBinding.inflate(LayoutInflater.from(context))

        PicassoImageLoader().imageLoad(adUnitId, context, this)

    }

    override fun dispose() {
        nativeAd = null
    }

    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
        Log.e("load: "," -----  CustomNativeAd Loaded onLoadFailed ")
        listener?.onAdLoadError()
    }

    override fun onSuccess(resource: Bitmap?, from: Picasso.LoadedFrom?) {

        if (resource == null) {
            listener?.onAdLoadError()
            return
        }
        Log.e("load: "," -----  CustomNativeAd Loaded onSuccess ")

        nativeAd?.ivNativeImage?.setImageBitmap(resource)

        listener?.onAdLoaded(this)

    }

}
