package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdResult;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderedAd;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Handles the loading of VAST ads. */
public interface VastAdLoader {

    /** Loads a VAST ad and returns the result. */
    @Nullable
    public Object loadAd(@NotNull String vastUrl, @NotNull String bidResponse, boolean prefetchEnabled, @NotNull Continuation<? super AdResult<RenderedAd, AdError>> continuation);

    /** Renders the given [RenderedAd] and returns the result. */
    @Nullable
    public Object renderAd(@NotNull RenderedAd renderedAd, long timeoutMillis, @NotNull Continuation<? super AdResult<RenderedAd, AdError>> continuation);
}
