package com.moloco.sdk.internal.services.init;

import FPeKtcmn.sUbygNVz_2;

import com.moloco.sdk.ButtonClickListener;
import com.moloco.sdk.internal.AdSessionState;

import org.jetbrains.annotations.NotNull;

/**
 * Callback interface for SDK initialization results.
 */
public interface InitCallback {
  /**
   * Each call carries one AdSessionState result together with one ClickType.
   */
  void onResult(@NotNull AdSessionState<sUbygNVz_2, Integer> result, @NotNull ButtonClickListener.ClickType type);
}
