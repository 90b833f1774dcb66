package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

/** Stand-in for the Moloco SDK's custom user event builder service (not served). */
public interface nvJULBLc_2 {
}
