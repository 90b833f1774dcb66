package com.moloco.sdk.publisher;

/** Stand-in for MolocoAd of the Moloco SDK (not served): the ad a show callback is about. */
public class MolocoAd {
}
