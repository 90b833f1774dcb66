package com.applovin.impl;

/** Stand-in for jd of the AppLovin SDK (not served): only the members this app calls. */
public class jd {
}
