/*
 * Gives an optional FileSizeFormatter; getSession may return null.
 */
package com.moloco.sdk.internal.services;

import org.jetbrains.annotations.Nullable;

public interface ValueSource {
  @Nullable
  FileSizeFormatter getSession();
}
