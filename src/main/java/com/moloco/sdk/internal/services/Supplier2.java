/*
 * Supplies a non-null LicenseServiceHost each time invoke is called.
 */
package com.moloco.sdk.internal.services;

import org.jetbrains.annotations.NotNull;

public interface Supplier2 {
  @NotNull
  LicenseServiceHost invoke();
}
