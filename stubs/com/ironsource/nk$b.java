package com.ironsource;

/** Stand-in for nk$b of the ironSource SDK (not served): only the members this app calls. */
public class nk$b {
    public static void PmWuSOdO(com.unity3d.mediation.LevelPlayInitListener p0, com.ironsource.ta p1, com.ironsource.dq p2) {
    }
}
