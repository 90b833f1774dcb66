package com.inmobi.media;

/** Stand-in for m8 of the InMobi SDK (not served): only the members this app calls. */
public class m8 {
}
