// Stand-in for the Firebase Realtime Database (not served here): a small working replacement that
// reads the whole database as one JSON document from the location the setting
// firebase_database_url names (the string resource, or the system property of the same name,
// which wins): an http(s) URL, a file: URL or a plain file path.
package com.google.firebase.database

import com.google.firebase.ktx.Firebase
import java.io.File
import java.net.URL

class FirebaseDatabase private constructor(internal val url: String) {
    val reference: DatabaseReference
        get() = DatabaseReference(this)

    /** Reads and parses the database document; throws when it can't be read or parsed. */
    internal fun read(): Any? {
        val text = if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
            URL(url).openStream().use { it.readBytes().toString(Charsets.UTF_8) }
        } else {
            File(url).readText()
        }
        return DataSnapshot.toValue(org.json.JSONTokener(text).nextValue())
    }

    companion object {
        const val SETTING = "firebase_database_url"

        @JvmStatic
        fun getInstance(): FirebaseDatabase {
            val context = Firebase.context
            val fromResources = context?.resources?.getIdentifier(SETTING, "string", context.packageName)
                ?.takeIf { it != 0 }?.let { context.getString(it) }
            // With no setting the url is empty and the failure comes later through onCancelled;
            // the Realtime Database throws here instead.
            return FirebaseDatabase(System.getProperty(SETTING) ?: fromResources ?: "")
        }
    }
}
