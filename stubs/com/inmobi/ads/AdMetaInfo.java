package com.inmobi.ads;

/** Stand-in for AdMetaInfo of the InMobi SDK (not served): only the members this app calls. */
public class AdMetaInfo {
}
