package com.inmobi.media;

/** Stand-in for k of the InMobi SDK (not served): only the members this app calls. */
public class k {
}
