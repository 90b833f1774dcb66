/*
 * Supplies a fixed password to an unrar extraction and reports cancellation from an optional
 * signal. After each processed entry it bumps a shared counter and posts the new count with the
 * task id on the default EventBus. Extracted bytes and close are ignored.
 */
package app.util3;

import app.base.Cancellable;
import events.ProgressEvent;
import file.explorer.unrar.RarEntry;
import file.explorer.unrar.UnrarCallback;

import java.nio.ByteBuffer;

public final class ExtractCallback implements UnrarCallback {
  public final String password;
  public final Cancellable cancelSignal;
  public final int[] processedCounter;
  public final int taskId;

  public ExtractCallback(String password, Cancellable cancelSignal, int[] processedCounter, int taskId) {
    this.password = password;
    this.cancelSignal = cancelSignal;
    this.processedCounter = processedCounter;
    this.taskId = taskId;
  }

  @Override
  public void processData(ByteBuffer buf, int size) {}

  @Override
  public void close() {}

  @Override
  public String needPassword() {
    return password;
  }

  @Override
  public boolean isCancelled(RarEntry entry) {
    return cancelSignal != null && cancelSignal.isCancelled();
  }

  @Override
  public void onProcessed(RarEntry entry) {
    // The counter is incremented in place, so whoever holds the same array sees the running total.
    processedCounter[0]++;
    org.greenrobot.eventbus.EventBus.getDefault().post(new ProgressEvent(taskId, processedCounter[0]));
  }
}
