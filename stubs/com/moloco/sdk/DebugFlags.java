package com.moloco.sdk;

/** Stand-in for DebugFlags of the Moloco SDK (not served): only the members this app calls. */
public class DebugFlags {
}
