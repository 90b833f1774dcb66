package com.ironsource;

/** Stand-in for jd of the ironSource SDK (not served): only the members this app calls. */
public class jd {
}
