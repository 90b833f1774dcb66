package com.ironsource;

/** Stand-in for pi of the ironSource SDK (not served): only the members this app calls. */
public class pi {
    public static void whhQzVhJ(com.unity3d.ironsourceads.InitRequest p0, android.content.Context p1, com.unity3d.ironsourceads.InitListener p2) {
    }
}
