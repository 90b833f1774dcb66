package com.applovin.impl;

/** Stand-in for to of the AppLovin SDK (not served): only the members this app calls. */
public class to {
}
