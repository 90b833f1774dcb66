package com.explorestack.protobuf;

/** Stand-in for MessageOrBuilder of the Explorestack (BidMachine) SDK (not served): only the members this app calls. */
public class MessageOrBuilder {
}
