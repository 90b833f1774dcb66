/*
 * Memberless marker type; MraidContext is its implementation here.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public interface MraidEvent {}
