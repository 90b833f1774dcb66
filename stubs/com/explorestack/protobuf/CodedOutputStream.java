package com.explorestack.protobuf;

/** Stand-in for CodedOutputStream of the Explorestack (BidMachine) SDK (not served): only the members this app calls. */
public class CodedOutputStream {
    /** Bytes of value as an unsigned varint: 7 bits a byte, so 1 to 5. */
    public static int computeUInt32SizeNoTag(int p0) {
        int size = 1;
        while ((p0 & ~0x7F) != 0) {
            p0 >>>= 7;
            size++;
        }
        return size;
    }
}
