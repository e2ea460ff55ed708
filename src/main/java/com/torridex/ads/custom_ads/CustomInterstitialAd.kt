/*
 * Fetches an image for adUnitId through PicassoImageLoader, keeps it in bitmap and reports the
 * load result to listener. show then displays it in a full-screen CustomInterstitialDialog that
 * opens querekaLink when tapped, and dispose dismisses the current dialog and drops it.
 */
package com.torridex.ads.custom_ads

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdShowCallback
import com.squareup.picasso.Picasso

class CustomInterstitialAd(override val adUnitId: String, val querekaLink: String): IntraAds(adUnitId),
    PicassoImageLoader.ImageLoad {

    private var intraAd: CustomInterstitialDialog? = null



    override fun load(context: Context) {

        // An earlier load is reused, with no new fetch, when the flags mark it as loaded, not
        // showing and not requested.
        if (loaded && !showing && !requested) {
            listener?.onAdLoaded(this)
            return
        }

        PicassoImageLoader().imageLoad(adUnitId, context, this)

    }

    override fun onSuccess(resource: Bitmap?, from: Picasso.LoadedFrom?) {
        if (resource != null) {
            this.bitmap = resource
            listener?.onAdLoaded(this)
        } else {
            // A null bitmap counts as a failure, so any open dialog is torn down before the error
            // is reported.
            dispose()
            listener?.onAdLoadError()
        }

    }

    var bitmap: Bitmap? = null

    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
        dispose()
        listener?.onAdLoadError()
    }

    /**
     * Builds a new dialog on the UI thread on each call. With no bitmap nothing appears and
     * listener is never called.
     */
    override fun show(activity: Activity, listener: AdShowCallback) {

        activity.runOnUiThread {

            val loadedBitmap = bitmap
            intraAd = if (loadedBitmap != null) {
                CustomInterstitialDialog(activity, querekaLink, loadedBitmap)
            } else {
                null
            }

            // Any dismissal, including one caused by dispose, is reported to the callback passed
            // to show, not to the load listener.
            intraAd?.setOnDismissListener {
                listener.onAdDismiss()
            }
            intraAd?.show()
        }
    }

    override fun dispose() {
        intraAd?.destroy()
        intraAd = null
    }


}
