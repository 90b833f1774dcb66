package clean.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled callback that consumes back presses and does nothing with them.
 */
public final class BackToFrontBackPressCallback extends OnBackPressedCallback {
    public BackToFrontBackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Back presses are ignored on this screen.
    }
}
