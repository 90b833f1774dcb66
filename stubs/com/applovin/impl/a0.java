package com.applovin.impl;

/** Stand-in for a0 of the AppLovin SDK (not served): only the members this app calls. */
public class a0 {
}
