package io.bidmachine.rendering.internal.adform.video;

/** Stand-in for a of the BidMachine SDK (not served): only the members this app calls. */
public class a {
    public static class PmWuSOdO_2 {
        public static java.lang.Object nvJULBLc(io.bidmachine.rendering.internal.adform.video.a.PmWuSOdO_2 p0, android.net.Uri p1) {
            return null;
        }
    }
}
