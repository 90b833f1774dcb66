package com.applovin.impl;

/** Stand-in for YoILzWuB_2 of the AppLovin SDK (not served): only the members this app calls. */
public class YoILzWuB_2 {
}
