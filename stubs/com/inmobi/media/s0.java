package com.inmobi.media;

/** Stand-in for s0 of the InMobi SDK (not served): only the members this app calls. */
public class s0 {
}
