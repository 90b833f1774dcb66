/*
 * Answers EventDataProvider reads from one replaceable EventData instance; setData builds a fresh
 * instance rather than changing fields, so each getter reads whichever instance is current.
 */
package com.moloco.sdk.internal.services.events;

import org.jetbrains.annotations.NotNull;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventDataProvider;

public final class MutableEventData implements EventDataProvider {
  /**
   * Nothing here initializes it, so it must be assigned or set through setData before any getter
   * runs.
   */
  @NotNull
  public EventData data;

  @Override
  @NotNull
  public final String getName() {
    return this.data.name;
  }

  @Override
  public final boolean isEnabled() {
    return this.data.enabled;
  }

  @Override
  public final boolean isDebug() {
    return this.data.debug;
  }

  @Override
  @NotNull
  public final String getValue() {
    return this.data.value;
  }

  @Override
  public final void setData(@NotNull String name, @NotNull String value, boolean enabled, boolean debug) {
    this.data = new EventData(name, value, enabled, debug);
  }
}
