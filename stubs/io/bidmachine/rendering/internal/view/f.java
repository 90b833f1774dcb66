package io.bidmachine.rendering.internal.view;

/** Stand-in for f of the BidMachine SDK (not served): only the members this app calls. */
public class f {
    public static void nvJULBLc(io.bidmachine.rendering.internal.view.f p0) {
    }
}
