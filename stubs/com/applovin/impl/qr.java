package com.applovin.impl;

/** Stand-in for qr of the AppLovin SDK (not served): only the members this app calls. */
public class qr {
    public static void gngQmHsr(qr qr, com.applovin.impl.sdk.network.e e, com.applovin.sdk.AppLovinPostbackListener listener) { }
}
