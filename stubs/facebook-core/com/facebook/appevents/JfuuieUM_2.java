// Stands in for the Facebook SDK's app events logger; its flush behaviour is automatic.
package com.facebook.appevents;

public final class JfuuieUM_2 {
    /** Logs an event; nothing is sent. */
    public void OcRIrQdF(String eventName, android.os.Bundle parameters) {
    }

    public static final class nvJULBLc_2 {
        public static nEWTzzOM_2 PmWuSOdO() {
            return nEWTzzOM_2.AUTO;
        }
    }
}
