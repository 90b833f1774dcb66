/*
 * run has an empty body.
 */
package com.applovin.impl;

/** Stand-in for fhBnFtOA_2 of the AppLovin SDK (not served): only the members this app calls. */
public class fhBnFtOA_2 {
    public void run() {
    }
}
