package io.bidmachine;

/** Stand-in for NetworkConfig of the BidMachine SDK (not served): only the members this app calls. */
public class NetworkConfig {
}
