package com.inmobi.unifiedId;

/** Stand-in for InMobiUnifiedIdService of the InMobi SDK (not served): only the members this app calls. */
public class InMobiUnifiedIdService {
    public static void a() {
    }
    public static java.lang.Object a(com.inmobi.unifiedId.InMobiUserDataModel p0) {
        return null;
    }
    public static void b(InMobiUnifiedIdInterface callback) { }
}
