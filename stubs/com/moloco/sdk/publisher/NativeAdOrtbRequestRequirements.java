package com.moloco.sdk.publisher;

/** Stand-in for NativeAdOrtbRequestRequirements of the Moloco SDK (not served). */
public class NativeAdOrtbRequestRequirements {
    /** The assets one native ad format asks for in its bid request. */
    public static class Requirements {
    }
}
