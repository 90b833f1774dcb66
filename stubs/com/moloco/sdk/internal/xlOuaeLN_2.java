package com.moloco.sdk.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Stand-in for the Moloco SDK holder of its ad event URL tracker (not served). */
public final class xlOuaeLN_2 {
    public static final Lazy<AehkkxkR_2> nvJULBLc_5 = LazyKt.lazy(AehkkxkR_2::new);
}
