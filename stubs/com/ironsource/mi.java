package com.ironsource;

/** Stand-in for mi of the ironSource SDK (not served): only the members this app calls. */
public class mi {
}
