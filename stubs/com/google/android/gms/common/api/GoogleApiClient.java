package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for Play services' GoogleApiClient: its connection failure callback. */
public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
