package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead;

/** Stand-in for dxCNPHof_2 of the Moloco SDK (not served): only the members this app calls. */
public class dxCNPHof_2 {
    public static java.lang.String DeJoCIgx(android.content.Context p0, android.net.Uri p1, java.lang.String p2) {
        return null;
    }
    public static boolean JumDVwUs(android.app.Activity p0, android.content.Intent p1) {
        return false;
    }
    public static java.lang.Object McnFSPUj(java.lang.Object p0) {
        return null;
    }
    public static long NvwnjCUf(android.content.Context p0, android.net.Uri p1) {
        return 0L;
    }
    public static boolean YmAtwtdK(android.content.Context p0, android.net.Uri p1) {
        return false;
    }
    public static java.lang.Object pEBVorIo(java.lang.Object p0) {
        return null;
    }
    public static void sYIOsdym(android.database.Cursor p0) {
    }
    public static java.lang.String zBFoikda(java.lang.String p0) {
        return null;
    }
}
