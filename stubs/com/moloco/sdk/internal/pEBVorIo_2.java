package com.moloco.sdk.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Stand-in for the Moloco SDK holder of its burl tracker (not served). */
public final class pEBVorIo_2 {
    public static final Lazy<McnFSPUj_2> nvJULBLc_5 = LazyKt.lazy(McnFSPUj_2::new);
}
