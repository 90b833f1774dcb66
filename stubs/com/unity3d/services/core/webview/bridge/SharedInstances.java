package com.unity3d.services.core.webview.bridge;

/** Stand-in for SharedInstances of the Unity Ads SDK (not served): only the members this app calls. */
public class SharedInstances {
    public static void nvJULBLc(com.unity3d.services.core.webview.bridge.Invocation p0) {
    }
}
