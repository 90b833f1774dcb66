package com.ironsource;

/** Stand-in for cr of the ironSource SDK (not served): only the members this app calls. */
public class cr {
}
