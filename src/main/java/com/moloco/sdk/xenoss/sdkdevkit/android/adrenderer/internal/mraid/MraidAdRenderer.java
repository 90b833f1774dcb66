package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderCallback;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderSurface;

/**
 * Composite rendering interface for MRAID creatives.
 */
public interface MraidAdRenderer extends RenderSurface, RenderCallback {}
