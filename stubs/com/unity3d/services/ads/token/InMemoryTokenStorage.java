package com.unity3d.services.ads.token;

/** Stand-in for InMemoryTokenStorage of the Unity Ads SDK (not served): only the members this app calls. */
public class InMemoryTokenStorage {
    public static volatile String token;
    public static void nvJULBLc(String value) { token = value; }
}
