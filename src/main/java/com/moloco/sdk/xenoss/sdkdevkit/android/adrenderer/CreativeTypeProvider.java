/*
 * Reports an optional CreativeType; callers must handle a null result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import org.jetbrains.annotations.Nullable;

public interface CreativeTypeProvider {
  @Nullable
  CreativeType getCreativeType();
}
