package com.inmobi.media;

/** Stand-in for z7 of the InMobi SDK (not served): only the members this app calls. */
public class z7 {
}
