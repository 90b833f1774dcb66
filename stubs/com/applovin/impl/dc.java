/*
 * The default method is empty.
 */
package com.applovin.impl;

/** Stand-in for dc of the AppLovin SDK (not served): only the members this app calls. */
public class dc {
    public static interface a {
        default void a(com.applovin.impl.kb targetSdkLevel, com.applovin.impl.cc targetFileSize) {
        }
    }
}
