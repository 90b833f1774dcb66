package io.bidmachine;

/** Stand-in for BuildInfo of the BidMachine SDK (not served): only the members this app calls. */
public class BuildInfo {
    public static java.lang.Object nvJULBLc(android.content.Context p0) {
        return null;
    }
}
