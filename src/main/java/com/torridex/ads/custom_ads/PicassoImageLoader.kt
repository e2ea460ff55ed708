/*
 * Downloads one image per call through the shared Picasso instance and reports either the bitmap
 * or the failure to the caller's ImageLoad. An empty URL fails at once, before Picasso is used.
 * Each in-flight target is kept in a static set that all loaders share, and it leaves that set in
 * whichever callback ends the load.
 */
package com.torridex.ads.custom_ads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Loads a custom ad image through Picasso and hands the bitmap (or the failure) to an ImageLoad.
 */
class PicassoImageLoader {

    interface ImageLoad {
        fun onLoadFailed(e: Exception?, errorDrawable: Drawable?)
        fun onSuccess(resource: Bitmap?, from: Picasso.LoadedFrom?)
    }

    fun imageLoad(url: String, context: Context, imageLoad: ImageLoad) {
        if (url.isEmpty()) {
            imageLoad.onLoadFailed(IllegalArgumentException("empty image url"), null)
            return
        }
        // Picasso holds a target weakly, so it is kept here until the load ends.
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                // Removal comes first, so the target is held exactly as long as its load runs,
                // even if onSuccess throws.
                pending.remove(this)
                imageLoad.onSuccess(bitmap, from)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                pending.remove(this)
                imageLoad.onLoadFailed(e, errorDrawable)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        pending.add(target)
        Picasso.get().load(url).into(target)
    }

    companion object {
        /**
         * Because the set is shared by every loader instance, a target outlives the loader that
         * started it.
         */
        private val pending = HashSet<Target>()
    }
}
