package io.bidmachine.media3.ui;

/** Stand-in for TrackSelectionDialogBuilder of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class TrackSelectionDialogBuilder {
    public static java.lang.Object nvJULBLc(io.bidmachine.media3.ui.TrackSelectionDialogBuilder p0, io.bidmachine.media3.ui.TrackSelectionView p1, android.content.DialogInterface p2, int p3) {
        return null;
    }
}
