package com.ironsource;

/** Stand-in for ar of the ironSource SDK (not served): only the members this app calls. */
public class ar {
    public static void nvJULBLc(kotlin.jvm.internal.Ref.ObjectRef p0, java.lang.String p1) {
    }
}
