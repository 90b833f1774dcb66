package io.bidmachine.media3.ui;

/** Stand-in for sYIOsdym of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class sYIOsdym {
    public static boolean nvJULBLc(java.lang.Object p0) {
        return false;
    }
}
