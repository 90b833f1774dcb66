package io.bidmachine.rendering.model;

/** Stand-in for Error of the BidMachine SDK (not served): only the members this app calls. */
public class Error {
}
