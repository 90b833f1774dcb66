/*
 * Turns a DebugFlags value plus an integer init stage into a non-null String.
 */
package com.moloco.sdk.internal.services.proto;

import com.moloco.sdk.DebugFlags;

import org.jetbrains.annotations.NotNull;

public interface ProtoSerializer {

  @NotNull
  public String serialize(@NotNull DebugFlags from, int initStage);
}
