/*
 * Its one method is empty.
 */
package com.applovin.impl;

/** Stand-in for d0 of the AppLovin SDK (not served): only the members this app calls. */
public class d0 {
    public static void PmWuSOdO(com.applovin.impl.d0 p0, android.view.View p1) {
    }
}
