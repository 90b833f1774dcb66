package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Stand-in for the Moloco SDK's requirements of its three native ad formats (not served). */
public final class NativeAdRequirementsHolder {
    public static final Lazy<NativeAdOrtbRequestRequirements.Requirements> smallImageRequirements =
            LazyKt.lazyOf(new NativeAdOrtbRequestRequirements.Requirements());
    public static final Lazy<NativeAdOrtbRequestRequirements.Requirements> mediumImageRequirements =
            LazyKt.lazyOf(new NativeAdOrtbRequestRequirements.Requirements());
    public static final Lazy<NativeAdOrtbRequestRequirements.Requirements> mediumVideoRequirements =
            LazyKt.lazyOf(new NativeAdOrtbRequestRequirements.Requirements());
}
