/*
 * A single teardown hook; NativeAdRenderer extends it, so renderers expose destroy too.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public interface Destroyable {
  void destroy();
}
