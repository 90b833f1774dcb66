package io.bidmachine.media3.ui;

/** Stand-in for TrackSelectionView of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class TrackSelectionView {
}
