/*
 * Marker interface with no members; StreamHandler implements it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public interface StreamEvent {
}
