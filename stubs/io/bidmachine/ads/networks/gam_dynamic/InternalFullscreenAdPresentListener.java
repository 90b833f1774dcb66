package io.bidmachine.ads.networks.gam_dynamic;

/** Stand-in for InternalFullscreenAdPresentListener of the BidMachine SDK (not served): only the members this app calls. */
public interface InternalFullscreenAdPresentListener {
}
