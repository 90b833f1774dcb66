package com.explorestack.iab.vast.processor;

/** Stand-in for VastAd of the Explorestack (BidMachine) SDK (not served): only the members this app calls. */
public class VastAd {
}
