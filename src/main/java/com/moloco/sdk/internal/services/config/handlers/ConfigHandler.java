/*
 * Pairs a no-argument prepare step with handle, which turns a ButtonClickListener into a non-null
 * ConfigResult.
 */
package com.moloco.sdk.internal.services.config.handlers;

import com.moloco.sdk.ButtonClickListener;
import com.moloco.sdk.internal.configs.ConfigResult;

import org.jetbrains.annotations.NotNull;

public interface ConfigHandler {
  @NotNull
  void prepare();

  @NotNull
  ConfigResult handle(@NotNull ButtonClickListener listener);
}
