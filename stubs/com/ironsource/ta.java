package com.ironsource;

/** Stand-in for ta of the ironSource SDK (not served): only the members this app calls. */
public class ta {
}
