package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult: the outcome of a Google API connection. */
public final class ConnectionResult {
}
