/*
 * Any implementer must supply both callbacks; updatedStreamUrlReady receives the URL as a non-null
 * string.
 */
package com.torridex.callback

/**
 * Receives the result of a stream resolution: playStream hands the playable URL here instead of
 * opening a player when a listener is given.
 */
interface CallbackManagerListener {
    fun setupApp()

    fun updatedStreamUrlReady(updatedStreamUrl: String)
}
