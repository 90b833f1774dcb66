package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices;

import org.jetbrains.annotations.NotNull;

/**
 * Callback interface for service session changes.
 */
public interface ServiceListener {
    /** Receives a service session. */
    public void onConnected(@NotNull CoreServices.Service.Session wrapper);

    /** Receives a session disconnect reason. */
    public void onDisconnected(@NotNull CoreServices.Service.Session.DisconnectReason reason);
}
