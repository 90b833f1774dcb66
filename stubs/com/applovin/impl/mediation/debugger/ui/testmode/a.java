package com.applovin.impl.mediation.debugger.ui.testmode;

/** Stand-in for a of the AppLovin SDK (not served): only the members this app calls. */
public class a {
    public static void PmWuSOdO(com.applovin.impl.mediation.debugger.ui.testmode.a p0, android.view.View p1) {
    }
    public static void dxCNPHof(com.applovin.impl.mediation.debugger.ui.testmode.a p0, android.view.View p1) {
    }
}
