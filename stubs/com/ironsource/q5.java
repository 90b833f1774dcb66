package com.ironsource;

/** Stand-in for q5 of the ironSource SDK (not served): only the members this app calls. */
public class q5 {
    public static void OcRIrQdF(com.ironsource.q5 p0) {
    }
    public static java.lang.Object YmAtwtdK(com.ironsource.q5 p0) {
        return null;
    }
    public static void pEBVorIo(com.ironsource.q5 p0) {
    }
    public static void McnFSPUj(q5 q5, android.view.View view, android.widget.FrameLayout.LayoutParams params) { }
}
