/*
 * Its one static method is empty and does nothing.
 */
package com.applovin.exoplayer2.ui;

/** Stand-in for b of the AppLovin SDK's player UI (not served): only the members this app calls. */
public class b {
    public static void PmWuSOdO(b b) { }
}
