package com.moloco.sdk.publisher;

/** Stand-in for InterstitialAdShowListener of the Moloco SDK (not served): the show callbacks of an interstitial. */
public interface InterstitialAdShowListener extends AdShowListener {
}
