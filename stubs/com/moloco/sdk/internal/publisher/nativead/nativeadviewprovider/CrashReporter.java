package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Stand-in for the Moloco SDK's click handler of a native VAST ad (not served): a step run on a click. */
public interface CrashReporter extends Function0<Unit> {
}
