package io.bidmachine;

/** Stand-in for AdRequest of the BidMachine SDK (not served): only the members this app calls. */
public class AdRequest {
    public static java.lang.Object sYIOsdym(io.bidmachine.AdRequest p0, io.bidmachine.utils.lazy.LazyValue p1) {
        return null;
    }
    public static java.lang.Object whhQzVhJ(io.bidmachine.utils.BMError p0) {
        return null;
    }
    public static Object YmAtwtdK(AdRequest request, io.bidmachine.utils.lazy.LazyValue value) { return null; }
}
