package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import org.jetbrains.annotations.NotNull;

/** Shared stream constants. */
public final class StreamDefaults {
    /** Zero-valued position. */
    @NotNull
    public static final HexUtils.Position ZERO = new HexUtils.Position(0L, 0L);
}
