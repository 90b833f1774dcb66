package io.bidmachine.ads.networks.gam_dynamic;

/** Stand-in for InternalLoadListener of the BidMachine SDK (not served): only the members this app calls. */
public interface InternalLoadListener {
}
