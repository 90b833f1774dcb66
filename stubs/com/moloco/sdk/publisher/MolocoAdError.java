package com.moloco.sdk.publisher;

/** Stand-in for MolocoAdError of the Moloco SDK (not served): why an ad could not be shown. */
public class MolocoAdError {
}
