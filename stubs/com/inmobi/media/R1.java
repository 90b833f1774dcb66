package com.inmobi.media;

/** Stand-in for R1 of the InMobi SDK (not served): only the members this app calls. */
public class R1 {
}
