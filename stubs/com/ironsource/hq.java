package com.ironsource;

/** Stand-in for hq of the ironSource SDK (not served): only the members this app calls. */
public class hq {
}
