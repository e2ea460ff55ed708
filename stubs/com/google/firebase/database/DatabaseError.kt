// Stand-in for the Firebase Realtime Database's error (see FirebaseDatabase): why a read failed.
package com.google.firebase.database

/**
 * Message only; the Realtime Database's DatabaseError also carries a code and details.
 */
class DatabaseError internal constructor(val message: String)
