package io.bidmachine.rendering.internal.view;

/** Stand-in for d of the BidMachine SDK (not served): only the members this app calls. */
public class d {
    public static void PmWuSOdO(io.bidmachine.rendering.internal.view.d p0, android.view.View p1) {
    }
    public static void nvJULBLc(io.bidmachine.rendering.internal.view.d p0, android.view.View p1) {
    }
}
