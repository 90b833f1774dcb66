package com.inmobi.media;

/** Stand-in for N5 of the InMobi SDK (not served): only the members this app calls. */
public class N5 {
}
