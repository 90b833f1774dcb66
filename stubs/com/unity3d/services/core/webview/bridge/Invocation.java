package com.unity3d.services.core.webview.bridge;

/** Stand-in for Invocation of the Unity Ads SDK (not served): only the members this app calls. */
public class Invocation {
}
