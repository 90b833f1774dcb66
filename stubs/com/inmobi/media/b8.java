package com.inmobi.media;

/** Stand-in for b8 of the InMobi SDK (not served): only the members this app calls. */
public class b8 {
}
