package com.applovin.impl;

/** Stand-in for oh of the AppLovin SDK (not served): only the members this app calls. */
public class oh {
}
