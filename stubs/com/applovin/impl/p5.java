package com.applovin.impl;

/** Stand-in for p5 of the AppLovin SDK (not served): only the members this app calls. */
public class p5 {
}
