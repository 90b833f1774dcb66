/*
 * Yields a user id String through its continuation argument; the direct Object return is nullable.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserIdProvider {
  @Nullable
  Object getUserId(@NotNull dDfLtNPo.dxCNPHof_2<? super String> continuation);
}
