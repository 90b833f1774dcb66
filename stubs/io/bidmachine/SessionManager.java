package io.bidmachine;

/** Stand-in for SessionManager of the BidMachine SDK (not served): only the members this app calls. */
public class SessionManager {
    public static java.lang.Object PmWuSOdO(android.content.Context p0) {
        return null;
    }
    public static void nvJULBLc(android.content.Context context) { }
}
