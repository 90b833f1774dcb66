package com.ironsource;

/** Stand-in for nk of the ironSource SDK (not served): only the members this app calls. */
public class nk {
    public static void PmWuSOdO(android.content.Context context, com.unity3d.mediation.LevelPlayInitRequest request, com.unity3d.mediation.LevelPlayInitListener listener) { }
    public static void whhQzVhJ(com.unity3d.mediation.LevelPlayInitListener listener, ak ak) { }
}
