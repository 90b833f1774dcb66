package com.inmobi.media;

/** Stand-in for N4 of the InMobi SDK (not served): only the members this app calls. */
public class N4 {
}
