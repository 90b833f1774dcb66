package io.bidmachine.protobuf.sdk;

/** Stand-in for Device of the BidMachine SDK (not served): only the members this app calls. */
public class Device {
    public static class Builder {
    }
}
