/*
 * Holds a subtitle's url and its label, both mutable, in a Serializable object.
 */
package com.torridex.player.exoplayer

import java.io.Serializable

class Subtitle(
    var url : String,
    var label: String) : Serializable {
}
