/*
 * Implements TorchView.TorchListener but overrides nothing, so target and kind are only stored and
 * no click or torch event reaches them.
 */
package actions;

import clean.lib.torch.ui.view.TorchView;

/**
 * The torch screen's listener on its torch view; the view keeps it but calls nothing on it.
 */
public final class ActivityActionListener implements TorchView.TorchListener {
    public final Object target;
    public final int kind;

    public ActivityActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
