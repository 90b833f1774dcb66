/*
 * Builds a lookup table once, when the class loads, that turns a ClickType ordinal into a case
 * number from 1 to 4. Entries not written stay 0.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.ButtonClickListener;

public final class ErrorCodeSwitchMap {
  // Maps ClickType ordinals to switch case indices.
  public static final int[] $SwitchMap$com$moloco$sdk$ButtonClickListener$ClickType;

  static {
    int[] mapping = new int[ButtonClickListener.ClickType.values().length];
    try {
      // For example, ordinal 3 becomes 2, ordinal 6 becomes 4, and ordinal 0 stays 0.
      mapping[1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[3] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[6] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$moloco$sdk$ButtonClickListener$ClickType = mapping;
  }
}
