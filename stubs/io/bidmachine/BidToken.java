package io.bidmachine;

/** Stand-in for BidToken of the BidMachine SDK (not served): only the members this app calls. */
public class BidToken {
}
