package com.applovin.impl;

/** Stand-in for i4 of the AppLovin SDK (not served): only the members this app calls. */
public class i4 {
}
