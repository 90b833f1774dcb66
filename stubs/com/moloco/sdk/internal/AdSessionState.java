package com.moloco.sdk.internal;

/** Stand-in for AdSessionState of the Moloco SDK (not served): only the members this app calls. */
public class AdSessionState<T, U> {
}
