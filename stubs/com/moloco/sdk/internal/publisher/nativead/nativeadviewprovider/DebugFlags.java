package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Stand-in for the Moloco SDK's view provider of a native VAST ad (not served): a step run to provide the view. */
public interface DebugFlags extends Function0<Unit> {
}
