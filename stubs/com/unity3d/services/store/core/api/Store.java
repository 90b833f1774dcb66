package com.unity3d.services.store.core.api;

/** Stand-in for Store of the Unity Ads SDK (not served): only the members this app calls. */
public class Store {
    public static void nvJULBLc(java.lang.Integer p0, java.lang.String p1) {
    }
}
