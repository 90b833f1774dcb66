package com.ironsource;

/** Stand-in for ak of the ironSource SDK (not served): only the members this app calls. */
public class ak {
}
