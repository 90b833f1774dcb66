package com.applovin.impl.sdk.network;

/** Stand-in for e of the AppLovin SDK (not served): only the members this app calls. */
public class e {
}
