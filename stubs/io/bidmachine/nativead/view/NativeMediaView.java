package io.bidmachine.nativead.view;

/** Stand-in for NativeMediaView of the BidMachine SDK (not served): only the members this app calls. */
public class NativeMediaView {
}
