package com.google.ads.mediation.inmobi;

/** Stand-in for nvJULBLc_2 of the Google Mobile Ads mediation adapters (not served): only the members this app calls. */
public class nvJULBLc_2 {
}
