/*
 * Receives one outcome as an AdSessionState over Unit and Integer, together with a ClickType
 * argument given alongside it.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.ButtonClickListener;
import com.moloco.sdk.internal.AdSessionState;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Callback interface for SDK initialization results.
 */
public interface InitCallback {
  void onResult(@NotNull AdSessionState<Unit, Integer> result, @NotNull ButtonClickListener.ClickType type);
}
