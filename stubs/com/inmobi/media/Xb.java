package com.inmobi.media;

/** Stand-in for Xb of the InMobi SDK (not served): only the members this app calls. */
public class Xb {
}
