/*
 * Same call shape as InitStringProvider.initializeWithInfo, but the outcome's second type is
 * InitError instead of String, and the direct Object return may likewise be null.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.ButtonClickListener;
import com.moloco.sdk.internal.AdSessionState;
import com.moloco.sdk.internal.InitError;
import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediationInitializer {
  @Nullable
  Object initialize(@NotNull String appKey, @Nullable MediationInfo mediationInfo, @NotNull dDfLtNPo.dxCNPHof_2<? super AdSessionState<ButtonClickListener, InitError>> continuation);
}
