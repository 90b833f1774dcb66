/*
 * PmWuSOdO always returns null.
 */
package com.applovin.impl;

/** Stand-in for cl of the AppLovin SDK (not served): only the members this app calls. */
public class cl {
    public static com.applovin.impl.o2 PmWuSOdO(android.os.Bundle p0) {
        return null;
    }
}
