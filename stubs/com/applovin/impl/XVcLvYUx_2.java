package com.applovin.impl;

/** Stand-in for XVcLvYUx_2 of the AppLovin SDK (not served): only the members this app calls. */
public class XVcLvYUx_2 {
}
