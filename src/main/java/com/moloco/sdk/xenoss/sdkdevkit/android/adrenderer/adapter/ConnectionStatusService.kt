/*
 * Exposes the device's connection status through suspend lookups and a state flow, backed by one
 * shared, lazily built implementation.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

import com.moloco.sdk.xenoss.sdkdevkit.android.core.ContextProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides access to the device's connection status.
 */
internal interface ConnectionStatusService {
    suspend fun currentConnectionInfo(): ConnectionInfo?
    suspend fun awaitConnection(): ConnectionInfo
    val currentConnectionInfoEvent: StateFlow<ConnectionInfo?>
}

/**
 * Built on first access, using the context from ContextProvider.
 */
internal val Instance by lazy {
    ConnectionStatusServiceImpl(ContextProvider.provide())
}
