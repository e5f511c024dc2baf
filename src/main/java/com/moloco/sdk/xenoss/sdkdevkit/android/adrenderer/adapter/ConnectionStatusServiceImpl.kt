/*
 * Reads the active network's type, mobile subtype and metered flag from ConnectivityManager and
 * publishes the result into one state flow. A loop started at construction refreshes that state,
 * and currentConnectionInfo also refreshes it on demand. Both write connectionInfoState, so the
 * latest write wins. awaitConnection suspends on that state until a usable connection appears, and
 * a null value means there is no active network.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import androidx.core.net.ConnectivityManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Polls the active network every 3 seconds, so connection changes may be seen with a ~3s delay.
 */
internal class ConnectionStatusServiceImpl(context: Context) : ConnectionStatusService {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connectionInfoState: MutableStateFlow<ConnectionInfo?> = MutableStateFlow(null)
    override val currentConnectionInfoEvent: StateFlow<ConnectionInfo?> = connectionInfoState
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        scope.launch {
            // The first poll waits 3 seconds, so the flow stays null for that long unless
            // currentConnectionInfo is called sooner.
            delay(3000)
            while (true) {
                connectionInfoState.value = activeConnectionInfo()
                delay(3000)
            }
        }
    }

    /**
     * Reads the network directly and pushes the result into the shared state, so flow collectors
     * see it too.
     */
    override suspend fun currentConnectionInfo(): ConnectionInfo? =
        activeConnectionInfo().also { connection ->
            connectionInfoState.value = connection
        }

    /**
     * Refreshes the state first, so a device that is already connected returns at once instead of
     * waiting for the next poll.
     */
    override suspend fun awaitConnection(): ConnectionInfo {
        currentConnectionInfo()
        // Waits for a value that is neither null nor metered Unknown. For example, unmetered
        // Unknown or metered Mobile4g passes, while metered Unknown waits for a later refresh. The
        // predicate already excludes null, so the !! cannot throw here.
        return connectionInfoState.first { connectionInfo -> connectionInfo != null && connectionInfo != ConnectionInfo(isNotMetered = false, connectionType = ConnectionType.Unknown) }!!
    }

    /**
     * Returns null when there is no active network. Otherwise it maps the network type and uses
     * the subtype only for mobile networks.
     */
    private fun activeConnectionInfo(): ConnectionInfo? =
        connectivityManager.activeNetworkInfo?.let { networkInfo ->
            ConnectionInfo(
                isNotMetered = !ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager),
                connectionType = when (networkInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
                    ConnectivityManager.TYPE_MOBILE -> mobileConnectionType(networkInfo.subtype)
                    ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Ethernet
                    else -> ConnectionType.Unknown
                },
            )
        }

    /**
     * Builds the same kind of result from NetworkCapabilities, checking Wi-Fi, then Ethernet, then
     * cellular, so a network with several transports reports the first match.
     */
    private fun connectionInfoFromCapabilities(): ConnectionInfo? {
        val network = connectivityManager.activeNetwork ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        return capabilities?.let {
            ConnectionInfo(
                isNotMetered = !ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager),
                connectionType = when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.Ethernet
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.MobileUnknown // no info about 2/3/4/5G here
                    else -> ConnectionType.Unknown
                },
            )
        }
    }

    /**
     * Groups telephony radio types by generation, and any subtype not listed falls back to
     * MobileUnknown.
     */
    private fun mobileConnectionType(networkType: Int): ConnectionType = when (networkType) {
        TelephonyManager.NETWORK_TYPE_NR -> ConnectionType.Mobile5g
        TelephonyManager.NETWORK_TYPE_LTE -> ConnectionType.Mobile4g
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_EHRPD -> ConnectionType.Mobile3g

        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN -> ConnectionType.Mobile2g

        else -> ConnectionType.MobileUnknown
    }
}
