package io.bidmachine.media3.datasource;

/** Stand-in for DefaultHttpDataSource of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DefaultHttpDataSource {
    public static class PmWuSOdO_2 {
        public static boolean PmWuSOdO(java.util.Map.Entry p0) {
            return false;
        }
    }
}
