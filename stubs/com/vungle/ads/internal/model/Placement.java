package com.vungle.ads.internal.model;

/** Stand-in for Placement of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class Placement {
}
