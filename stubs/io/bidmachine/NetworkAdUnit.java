package io.bidmachine;

/** Stand-in for NetworkAdUnit of the BidMachine SDK (not served): only the members this app calls. */
public class NetworkAdUnit {
}
