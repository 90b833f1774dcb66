package io.bidmachine.displays;

/** Stand-in for whhQzVhJ_2 of the BidMachine SDK (not served): only the members this app calls. */
public class whhQzVhJ_2 {
    public static class nvJULBLc_2 {
        public static java.lang.Object nvJULBLc(io.bidmachine.displays.whhQzVhJ_2.nvJULBLc_2 p0) {
            return null;
        }
    }
}
