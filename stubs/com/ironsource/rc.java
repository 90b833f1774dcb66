package com.ironsource;

/** Stand-in for rc of the ironSource SDK (not served): only the members this app calls. */
public class rc {
}
