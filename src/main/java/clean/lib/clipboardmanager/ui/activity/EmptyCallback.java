package clean.lib.clipboardmanager.ui.activity;

import task.AddClipContentTask;

/**
 * Empty implementation of AddClipContentTask.Callback. Both events are ignored.
 */
public final class EmptyCallback implements AddClipContentTask.Callback {
    @Override
    public void onResult(boolean result) {}

    @Override
    public void onStart() {}
}
