package com.moloco.sdk.internal.configs;

/** Stand-in for ConfigResult of the Moloco SDK (not served): only the members this app calls. */
public class ConfigResult {
}
