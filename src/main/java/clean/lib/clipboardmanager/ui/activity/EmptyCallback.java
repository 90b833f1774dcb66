package clean.lib.clipboardmanager.ui.activity;

import deviceText.ClipTask;

/**
 * Empty implementation of ClipTask.Callback. Both events are ignored.
 */
public final class EmptyCallback implements ClipTask.Callback {
    @Override
    public void onResult(boolean result) {}

    @Override
    public void onConfirm() {}
}
