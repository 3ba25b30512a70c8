/*
 * Reports whether the device's active network offers a Wi-Fi, cellular or Ethernet transport,
 * reading capabilities from a ConnectivityManager fetched once at construction.
 */
package com.weldaza.fma.core.data.remote.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.repository.NetworkStateSource

class ConnectivityChecker(context: Context) : NetworkStateSource {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isConnected(): Boolean {
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // Null capabilities, as when no network is active, yield false; transports other than
        // these three are not counted as connected.
        return networkCapabilities != null && (
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        )
    }
}
