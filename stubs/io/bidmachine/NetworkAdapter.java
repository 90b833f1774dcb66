package io.bidmachine;

/** Stand-in for NetworkAdapter of the BidMachine SDK (not served): only the members this app calls. */
public class NetworkAdapter {
}
