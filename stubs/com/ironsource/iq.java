package com.ironsource;

/** Stand-in for iq of the ironSource SDK (not served): only the members this app calls. */
public class iq {
}
