/*
 * Wraps Toast.makeText with LENGTH_SHORT and shows the toast at once.
 */
package com.torridex.player.exoplayer

import android.content.Context
import android.widget.Toast

/** Shows [message] as a short toast. */
fun toast(message: String, context: Context) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
