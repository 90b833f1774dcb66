/*
 * Stores UserData either under a caller-given key or without one; both methods return nullable
 * Objects.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserTracker {
  @Nullable
  Object saveUserData(@NotNull String key, @NotNull UserData userData);

  @Nullable
  Object saveState(@NotNull UserData userData);
}
