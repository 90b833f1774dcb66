package io.bidmachine.ads.networks.gam;

/** Stand-in for InternalGAMFullscreenAdPresentListener of the BidMachine SDK (not served): only the members this app calls. */
public class InternalGAMFullscreenAdPresentListener {
}
