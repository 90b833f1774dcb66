package com.applovin.impl;

/** Stand-in for m5 of the AppLovin SDK (not served): only the members this app calls. */
public class m5 {
}
