package com.applovin.impl;

/** Stand-in for o9 of the AppLovin SDK (not served): only the members this app calls. */
public class o9 {
}
