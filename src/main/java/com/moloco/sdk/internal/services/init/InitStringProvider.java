/*
 * Takes an app key and optional MediationInfo and delivers an AdSessionState over
 * ButtonClickListener and String through its continuation argument; the direct Object return may
 * be null.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.ButtonClickListener;
import com.moloco.sdk.internal.AdSessionState;
import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitStringProvider {
  @Nullable
  Object initializeWithInfo(@NotNull String appKey, @Nullable MediationInfo mediationInfo, @NotNull dDfLtNPo.dxCNPHof_2<? super AdSessionState<ButtonClickListener, String>> continuation);
}
