package io.bidmachine.media3.ui;

/** Stand-in for DefaultTimeBar of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DefaultTimeBar {
    public static void nvJULBLc(io.bidmachine.media3.ui.DefaultTimeBar p0) {
    }
}
