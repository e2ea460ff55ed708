/*
 * Callback pair reporting that a connection was gained or lost.
 */
package com.torridex.ads.callback

interface ConnectionCallback {

    fun OnConnected()

    fun OnDisConnected()

}
