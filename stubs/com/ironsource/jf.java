package com.ironsource;

/** Stand-in for jf of the ironSource SDK (not served): only the members this app calls. */
public class jf {
}
