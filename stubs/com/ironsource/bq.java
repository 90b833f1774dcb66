package com.ironsource;

/** Stand-in for bq of the ironSource SDK (not served): only the members this app calls. */
public class bq {
}
