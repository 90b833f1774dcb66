package io.bidmachine.core;

/** Stand-in for Utils of the BidMachine SDK (not served): only the members this app calls. */
public class Utils {
    public static java.lang.Object nvJULBLc() {
        return null;
    }
    public static Object PmWuSOdO() { return null; }
}
