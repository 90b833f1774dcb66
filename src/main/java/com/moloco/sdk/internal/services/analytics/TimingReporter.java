/*
 * Reports timings either as one duration or as a start-end pair.
 */
package com.moloco.sdk.internal.services.analytics;

public interface TimingReporter {
  void trackDuration(long duration);

  void trackRange(long start, long end);
}
