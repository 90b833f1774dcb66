package com.inmobi.media;

/** Stand-in for e6 of the InMobi SDK (not served): only the members this app calls. */
public class e6 {
}
