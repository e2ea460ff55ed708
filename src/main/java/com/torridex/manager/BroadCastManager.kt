/*
 * Each method sends one broadcast that setPackage limits to receivers in this app's own package.
 * Every intent carries the "key" extra alongside the event's data, so a receiver can match the
 * event to its sender.
 */
package com.torridex.manager

import android.content.Context
import android.content.Intent

/**
 * Broadcasts the in-app browser's page events to this app only, keyed by the sending activity's
 * identity hash.
 */
object BroadCastManager {
    @JvmStatic
    fun onProgressChanged(context: Context, key: Int, progress: Int) {
        context.sendBroadcast(Intent("com.torridex.browser.PROGRESS_CHANGED").setPackage(context.packageName)
            .putExtra("key", key).putExtra("progress", progress))
    }

    @JvmStatic
    fun onReceivedTitle(context: Context, key: Int, title: String?) {
        // A null title is still put under "title", so receivers reading that extra can get null.
        context.sendBroadcast(Intent("com.torridex.browser.RECEIVED_TITLE").setPackage(context.packageName)
            .putExtra("key", key).putExtra("title", title))
    }

    @JvmStatic
    fun onReceivedTouchIconUrl(context: Context, key: Int, url: String?, precomposed: Boolean) {
        context.sendBroadcast(Intent("com.torridex.browser.RECEIVED_TOUCH_ICON_URL").setPackage(context.packageName)
            .putExtra("key", key).putExtra("url", url).putExtra("precomposed", precomposed))
    }
}
