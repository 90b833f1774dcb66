package com.explorestack.protobuf;

/** Stand-in for CodedOutputStream of the Explorestack (BidMachine) SDK (not served): only the members this app calls. */
public class CodedOutputStream {
    public static java.lang.Object computeUInt32SizeNoTag(int p0) {
        return null;
    }
}
