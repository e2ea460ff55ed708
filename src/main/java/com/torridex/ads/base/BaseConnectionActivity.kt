/*
 * An abstract activity that passes network availability to its ConnectionCallback methods while it
 * is in the foreground. Each resume registers a new callback and stores it, and the pause
 * unregisters that callback. OnConnected and OnDisConnected fire once for each network that
 * becomes available or is lost.
 */
package com.torridex.ads.base

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.appcompat.app.AppCompatActivity
import com.torridex.ads.callback.ConnectionCallback

abstract class BaseConnectionActivity : AppCompatActivity(),
    ConnectionCallback {
    /**
     * This is non-null only between resume and pause, and holds the registered callback so that it
     * can be released.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onResume() {
        super.onResume()
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Either a Wi‑Fi or a cellular network satisfies this request; it is made on every resume
        // and released at pause.
        connectivityManager.requestNetwork(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build(),
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    this@BaseConnectionActivity.OnConnected()
                }

                override fun onLost(network: Network) {
                    this@BaseConnectionActivity.OnDisConnected()
                }
            }.also { networkCallback = it })
    }

    override fun onPause() {
        super.onPause()
        // Each resume creates a new callback, so skipping this would leave the old one registered
        // and firing.
        networkCallback?.let { (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
        networkCallback = null
    }
}
