package com.ironsource;

/** Stand-in for dq of the ironSource SDK (not served): only the members this app calls. */
public class dq {
}
