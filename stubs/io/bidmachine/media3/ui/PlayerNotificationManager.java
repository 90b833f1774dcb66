package io.bidmachine.media3.ui;

/** Stand-in for PlayerNotificationManager of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class PlayerNotificationManager {
    public static boolean nvJULBLc(io.bidmachine.media3.ui.PlayerNotificationManager p0, android.os.Message p1) {
        return false;
    }
}
