package com.inmobi.media;

/** Stand-in for C0 of the InMobi SDK (not served): only the members this app calls. */
public class C0 {
    public static void a(E0 e0, java.lang.ref.WeakReference<?> reference) { }
}
