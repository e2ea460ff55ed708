// Stand-in for the Firebase Realtime Database's reference (see FirebaseDatabase): the root of the
// database document. A listener gets the snapshot on the main thread, once per registration.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

class DatabaseReference internal constructor(private val database: FirebaseDatabase) {
    /**
     * Ignored: this stub keeps no local cache for the Realtime Database to sync.
     */
    fun keepSynced(keepSynced: Boolean) {}

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val snapshot = DataSnapshot(database.read())
                main.post { listener.onDataChange(snapshot) }
            } catch (e: Exception) {
                main.post { listener.onCancelled(DatabaseError(e.toString())) }
            }
        }.start()
        return listener
    }
}
