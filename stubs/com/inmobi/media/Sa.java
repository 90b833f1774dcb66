package com.inmobi.media;

/** Stand-in for Sa of the InMobi SDK (not served): only the members this app calls. */
public class Sa {
}
