package com.moloco.sdk.internal;

/** Stand-in for the Moloco SDK's burl tracker (not served); nothing is sent. */
public final class McnFSPUj_2 {
}
