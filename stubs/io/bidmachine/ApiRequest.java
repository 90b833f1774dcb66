package io.bidmachine;

/** Stand-in for ApiRequest of the BidMachine SDK (not served): only the members this app calls. */
public class ApiRequest {
    public static java.lang.Object nvJULBLc(java.lang.Throwable p0, java.net.URLConnection p1) {
        return null;
    }
}
