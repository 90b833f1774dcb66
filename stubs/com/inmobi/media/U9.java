package com.inmobi.media;

/** Stand-in for U9 of the InMobi SDK (not served): only the members this app calls. */
public class U9 {
}
