package io.bidmachine.internal.utils.visibility;

/** Stand-in for VisibilityTrackerImpl of the BidMachine SDK (not served): only the members this app calls. */
public class VisibilityTrackerImpl {
    public static java.lang.Object JumDVwUs(android.view.View p0) {
        return null;
    }
    public static java.lang.Object pEBVorIo(android.view.View p0) {
        return null;
    }
}
