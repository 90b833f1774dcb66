package com.google.android.gms.appset;

/** Stand-in for AppSetIdInfo of the Google Play services app set API (not served): only the members this app calls. */
public class AppSetIdInfo {
    /**
     * Public fields in this stub, where the Play services class offers getId and getScope.
     */
    public final String id;
    public final int scope;
    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}
