package com.ironsource;

/** Stand-in for mk of the ironSource SDK (not served): only the members this app calls. */
public class mk {
}
