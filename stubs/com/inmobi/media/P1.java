package com.inmobi.media;

/** Stand-in for P1 of the InMobi SDK (not served): only the members this app calls. */
public class P1 {
}
