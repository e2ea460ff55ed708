// Stand-in for the Firebase Realtime Database's snapshot (see FirebaseDatabase): a node of the JSON
// document; objects are maps, arrays lists, a missing child has a null value.
package com.google.firebase.database

import org.json.JSONArray
import org.json.JSONObject

class DataSnapshot internal constructor(val value: Any?) {
    fun child(path: String): DataSnapshot {
        var node: Any? = value
        for (part in path.split('/').filter { it.isNotEmpty() }) {
            node = (node as? Map<*, *>)?.get(part)
        }
        return DataSnapshot(node)
    }

    internal companion object {
        /**
         * Numbers stay as org.json parses them, often Integer; Firebase gives Long or Double.
         */
        fun toValue(json: Any?): Any? = when (json) {
            is JSONObject -> json.keys().asSequence().associateWith { toValue(json.get(it)) }
            is JSONArray -> (0 until json.length()).map { toValue(json.get(it)) }
            JSONObject.NULL -> null
            else -> json
        }
    }
}
