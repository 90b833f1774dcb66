package com.unity3d.services.ads.gmascar.models;

/** Stand-in for BiddingSignals of the Unity Ads SDK (not served): only the members this app calls. */
public class BiddingSignals {
}
