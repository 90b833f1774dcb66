package com.moloco.sdk.common_adapter_internal;

/** Stand-in for Adapter of the Moloco SDK (not served): only the members this app calls. */
public class Adapter {
}
