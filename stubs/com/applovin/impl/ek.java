/*
 * Its one method is empty.
 */
package com.applovin.impl;

/** Stand-in for ek of the AppLovin SDK (not served): only the members this app calls. */
public class ek {
    public static void nvJULBLc(com.applovin.impl.ek p0, com.applovin.impl.sl p1) {
    }
}
