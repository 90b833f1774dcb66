package com.ironsource.mediationsdk.model;

/** Stand-in for Placement of the ironSource SDK (not served): only the members this app calls. */
public class Placement {
}
