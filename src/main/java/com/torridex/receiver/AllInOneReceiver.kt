/*
 * Hands broadcasts whose action is NOTIFY_DATASET_CHANGE to one listener held in the companion
 * object. That listener slot is static and nullable, so the last code to assign it gets every
 * matching intent. While it is null, the broadcast is dropped.
 */
package com.torridex.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AllInOneReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, including a null one, is ignored.
        if (intent.action != null && intent.action == NOTIFY_DATASET_CHANGE) {
            allInOneReceiverListener?.onNotifyDatasetChange(intent)
        }
    }

    companion object {
        const val NOTIFY_DATASET_CHANGE: String = "com.example.NotifyDataChange"

        @JvmField
        var allInOneReceiverListener: AllInOneReceiverListener? = null
    }

    interface AllInOneReceiverListener {
        fun onNotifyDatasetChange(intent: Intent)
    }
}
