/*
 * Holds one shared EventData whose name and value are empty and whose flags are false.
 */
package com.moloco.sdk.internal.services.events;

import org.jetbrains.annotations.NotNull;

public final class EventConstants {
  @NotNull
  public static final EventData EMPTY = new EventData("", "", false, false);
}
