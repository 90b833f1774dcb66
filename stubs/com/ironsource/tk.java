package com.ironsource;

/** Stand-in for tk of the ironSource SDK (not served): only the members this app calls. */
public class tk {
}
