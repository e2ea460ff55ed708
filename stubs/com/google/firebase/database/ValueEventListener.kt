// Stand-in for the Firebase Realtime Database's listener interface (see FirebaseDatabase).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
