package io.bidmachine;

/** Stand-in for uTrBWmei_2 of the BidMachine SDK (not served): only the members this app calls. */
public class uTrBWmei_2 {
    public static class PmWuSOdO_2 {
    }
    public static class dxCNPHof_2 {
        public void onLoadFromRemoteFailed(io.bidmachine.uTrBWmei_2.PmWuSOdO_2 p0) {
        }
        public java.lang.Object onLoadFromStoreSuccess(io.bidmachine.uTrBWmei_2.PmWuSOdO_2 p0) {
            return null;
        }
    }
}
