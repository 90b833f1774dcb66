package com.applovin.impl;

/** Stand-in for sl of the AppLovin SDK (not served): only the members this app calls. */
public class sl extends com.applovin.impl.yg {
}
