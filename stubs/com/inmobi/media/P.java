package com.inmobi.media;

/** Stand-in for P of the InMobi SDK (not served): only the members this app calls. */
public class P {
}
