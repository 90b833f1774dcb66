package com.vungle.ads.internal.session;

/** Stand-in for UnclosedAdDetector of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class UnclosedAdDetector {
    public static void PmWuSOdO(com.vungle.ads.internal.session.UnclosedAdDetector p0, java.lang.String p1) {
    }
    public static java.lang.Object whhQzVhJ(com.vungle.ads.internal.session.UnclosedAdDetector p0) {
        return null;
    }
}
