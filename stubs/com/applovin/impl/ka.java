package com.applovin.impl;

/** Stand-in for ka of the AppLovin SDK (not served): only the members this app calls. */
public class ka {
}
