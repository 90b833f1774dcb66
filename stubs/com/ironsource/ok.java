package com.ironsource;

/** Stand-in for ok of the ironSource SDK (not served): only the members this app calls. */
public class ok {
    public static void whhQzVhJ(ok ok, Runnable runnable) { }
}
