package io.bidmachine.utils;

/** Stand-in for BMError of the BidMachine SDK (not served): only the members this app calls. */
public class BMError {
}
