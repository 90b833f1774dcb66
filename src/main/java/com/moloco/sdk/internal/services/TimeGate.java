/*
 * Pairs a timeout-based expiry check, whose Boolean comes back through the continuation argument,
 * with a synchronous readiness flag.
 */
package com.moloco.sdk.internal.services;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TimeGate {
  @Nullable
  Object isExpired(long timeout, @NotNull dDfLtNPo.dxCNPHof_2<? super Boolean> continuation);

  boolean isReady();
}
