package com.ironsource;

/** Stand-in for xn of the ironSource SDK (not served): only the members this app calls. */
public class xn {
}
