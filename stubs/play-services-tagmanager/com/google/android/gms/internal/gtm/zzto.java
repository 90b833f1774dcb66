/* Stand-in for Google Tag Manager's protobuf writer (com.google.android.gms.internal.gtm, not served): the member the app calls. */
package com.google.android.gms.internal.gtm;

/** The protobuf output helpers of the tag manager. */
public final class zzto {
    /** Bytes of value as an unsigned varint: 7 bits a byte, so 1 to 5. */
    public static int zzD(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
