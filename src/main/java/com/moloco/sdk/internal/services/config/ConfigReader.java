/*
 * Reads typed values with a caller-supplied fallback, reports an enabled flag and an optional
 * version string, and accepts ButtonClickListener registrations.
 */
package com.moloco.sdk.internal.services.config;

import com.moloco.sdk.ButtonClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigReader {
  <T> T getValue(@NotNull Class<T> type, T defaultValue);

  boolean isEnabled();

  @Nullable
  String getVersion();

  void registerListener(@NotNull ButtonClickListener listener);
}
