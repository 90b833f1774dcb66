package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Destroyable;

/**
 * Destroyable MRAID host.
 */
public interface MraidHost extends Destroyable {}
