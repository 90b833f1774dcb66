package com.applovin.sdk;

/** Stand-in for AppLovinBidTokenCollectionListener of the AppLovin SDK (not served): only the members this app calls. */
public interface AppLovinBidTokenCollectionListener {
    void onBidTokenCollected(String bidToken);
}
