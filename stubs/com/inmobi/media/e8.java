package com.inmobi.media;

/** Stand-in for e8 of the InMobi SDK (not served): only the members this app calls. */
public class e8 {
}
