package io.bidmachine;

/** Stand-in for AdProcessCallback of the BidMachine SDK (not served): only the members this app calls. */
public class AdProcessCallback {
    public void processClosed() { }
    public void processFillAd() { }
    public void processShown() { }
    public void processExpired() { }
}
