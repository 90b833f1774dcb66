/*
 * Adds no members beyond those inherited from VastAdShowListener.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public interface NativeAdContract extends VastAdShowListener {
}
