package io.bidmachine;

/** Stand-in for AdsFormat of the BidMachine SDK (not served): only the members this app calls. */
public class AdsFormat {
}
