// Stands in for the Facebook SDK's app events logger; its flush behaviour is automatic.
package com.facebook.appevents;

public final class JfuuieUM_2 {
    public static final class nvJULBLc_2 {
        public static nEWTzzOM_2 PmWuSOdO() {
            return nEWTzzOM_2.AUTO;
        }
    }
}
