package com.ironsource;

/** Stand-in for p6 of the ironSource SDK (not served): only the members this app calls. */
public class p6 {
}
