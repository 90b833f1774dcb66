package io.bidmachine.nativead.view;

/** Stand-in for VideoPlayerActivity of the BidMachine SDK (not served): only the members this app calls. */
public class VideoPlayerActivity {
    public static java.lang.Object nvJULBLc(io.bidmachine.nativead.view.VideoPlayerActivity p0) {
        return null;
    }
}
