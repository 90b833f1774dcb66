package com.vungle.ads.internal.network;

/** Stand-in for TpatSender of the Vungle SDK (not served): only the members this app calls. */
public class TpatSender {
    public static void nvJULBLc(TpatSender sender, String url, String body) { }
}
