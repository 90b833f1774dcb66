package com.inmobi.media;

/** Stand-in for L1 of the InMobi SDK (not served): only the members this app calls. */
public class L1 {
}
