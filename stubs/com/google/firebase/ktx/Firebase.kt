// Stand-in for Firebase core (com.google.firebase.ktx), which no registry reachable here serves:
// initialize keeps the application context that the Realtime Database stand-in reads its setting
// from.
package com.google.firebase.ktx

import android.content.Context

object Firebase {
    var context: Context? = null
        internal set
}

/**
 * Only keeps the context; Firebase's own returns a FirebaseApp.
 */
fun Firebase.initialize(context: Context): Firebase {
    this.context = context.applicationContext
    return this
}
