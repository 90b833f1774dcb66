package io.bidmachine;

/** Stand-in for TrackEventType of the BidMachine SDK (not served): only the members this app calls. */
public class TrackEventType {
}
