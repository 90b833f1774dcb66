package com.applovin.impl;

/** Stand-in for e9 of the AppLovin SDK (not served): only the members this app calls. */
public class e9 {
}
