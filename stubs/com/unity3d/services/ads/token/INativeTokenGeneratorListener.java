package com.unity3d.services.ads.token;

/** Stand-in for INativeTokenGeneratorListener of the Unity Ads SDK (not served): only the members this app calls. */
public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
