package com.applovin.impl.sdk;

/** Stand-in for q of the AppLovin SDK (not served): only the members this app calls. */
public class q {
    public static void gngQmHsr(q q, java.util.List<?> list) { }
    public static void nvJULBLc(com.applovin.impl.sdk.q p0, android.adservices.topics.GetTopicsRequest p1) {
    }
    public static void dxCNPHof(q q, java.util.List<?> list, android.view.InputEvent event) { }
}
