package com.moloco.sdk.publisher;

/** Stand-in for AdFormatType of the Moloco SDK (not served): the ad formats the app names. */
public enum AdFormatType {
    NATIVE_SMALL_IMAGE,
    NATIVE_MEDIUM_IMAGE,
    NATIVE_MEDIUM_VIDEO
}
